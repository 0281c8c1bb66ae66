// Stand-in for Expo's ReactActivityLifecycleListener.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public interface ActivityLifecycleListener {
   default void onCreate(Activity activity, Bundle savedInstanceState) {
   }

   default boolean onNewIntent(Intent intent) {
      return false;
   }
}
