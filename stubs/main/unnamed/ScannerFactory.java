// Stand-in for Play services' document scanner: the start intent of its scanner screen.
package unnamed;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.pm.PackageManager;

public final class ScannerFactory {
   public final ScannerConfig options;

   public ScannerFactory(ScannerConfig options) {
      this.options = options;
   }

   // The scanner runs in Play services: without them the request fails.
   public ScannerClient request(Activity activity) {
      try {
         activity.getPackageManager().getPackageInfo("com.google.android.gms", 0);
      } catch (PackageManager.NameNotFoundException e) {
         return new ScannerClient(null, new IllegalStateException("Google Play-Dienste fehlen"));
      }
      Intent intent = new Intent("com.google.android.gms.mlkit.ACTION_SCAN")
            .putExtra("gallery_import_allowed", options.galleryImportAllowed)
            .putExtra("result_formats", options.resultFormats);
      return new ScannerClient(PendingIntent.getActivity(activity, 0, intent, PendingIntent.FLAG_IMMUTABLE).getIntentSender(), null);
   }
}
