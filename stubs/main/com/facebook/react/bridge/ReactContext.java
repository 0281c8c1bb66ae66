// Stand-in for React Native's ReactContext: the current activity and the native modules.
package com.facebook.react.bridge;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;

import java.util.HashMap;
import java.util.Map;

public class ReactContext extends ContextWrapper {
   public final Map<Class<?>, Object> nativeModules = new HashMap<>();
   private Activity currentActivity;

   public ReactContext(Context base) {
      super(base);
   }

   public Activity getCurrentActivity() {
      return currentActivity;
   }

   public void setCurrentActivity(Activity activity) {
      currentActivity = activity;
   }

   public <T> T getNativeModule(Class<T> type) {
      return type.cast(nativeModules.get(type));
   }
}
