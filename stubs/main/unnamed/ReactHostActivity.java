// Stand-in for React Native's ReactActivity: hands onCreate and onNewIntent to its lifecycle listeners.
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ReactHostActivity extends Activity {
   public final List<ActivityLifecycleListener> lifecycleListeners = new ArrayList<>();
   public final Delegate activityDelegate = new Delegate();

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      for (ActivityLifecycleListener listener : lifecycleListeners) {
         listener.onCreate(this, savedInstanceState);
      }
      super.onCreate(savedInstanceState);
   }

   @Override
   protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      setIntent(intent);
      // Each listener's boolean result is ignored in this stub, unlike Expo, where a listener
      // returning true marks the new intent handled.
      for (ActivityLifecycleListener listener : lifecycleListeners) {
         listener.onNewIntent(intent);
      }
   }

   public static final class Delegate {
      public final d13 reactDelegate = new d13();

      public d13 getReactDelegate() {
         return reactDelegate;
      }
   }
}
