// Stand-in for React Native's DeviceEventManagerModule: keeps the URIs that JS would receive.
package com.facebook.react.modules.core;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

public class DeviceEventManagerModule {
   public final List<Uri> receivedUris = new ArrayList<>();

   public void emitNewIntentReceived(Uri uri) {
      receivedUris.add(uri);
   }
}
