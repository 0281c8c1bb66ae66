package unnamed;

import android.content.SharedPreferences;

import java.util.Set;

// The SharedPreferences to migrate; only allowedKeys when it is set.
public final class PreferencesSource {
   public final SharedPreferences prefs;
   public final Set<String> allowedKeys;

   public PreferencesSource(SharedPreferences prefs, Set<String> allowedKeys) {
      this.prefs = prefs;
      this.allowedKeys = allowedKeys;
   }
}
