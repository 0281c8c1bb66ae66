// Stand-in for React Native's ReactHostImpl.
package com.facebook.react.runtime;

import com.facebook.react.bridge.ReactContext;

import unnamed.DelegateHost;

public class ReactHostImpl implements DelegateHost {
   private final ReactContext context;

   public ReactHostImpl(ReactContext context) {
      this.context = context;
   }

   // c() is the current ReactContext.
   public ReactContext c() {
      return context;
   }
}
