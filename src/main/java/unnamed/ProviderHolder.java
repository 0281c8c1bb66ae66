/*
 * One shared, stateless instance that reads window bounds from the activity's current window
 * metrics, which needs API level 30 or higher.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public final class ProviderHolder implements WindowRectProvider {
   public static final ProviderHolder INSTANCE = new ProviderHolder();

   // The bounds of the activity's window.
   @Override
   public Rect getWindowRect(Activity activity) {
      return activity.getWindowManager().getCurrentWindowMetrics().getBounds();
   }
}
