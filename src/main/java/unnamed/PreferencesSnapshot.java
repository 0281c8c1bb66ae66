/*
 * Wraps the caller's map without copying it, so whoever else holds that map sees each put, and
 * asMap shows their changes.
 */
package unnamed;

import java.util.Collections;
import java.util.Map;

// Preference values by key; a frozen snapshot takes no more values.
public final class PreferencesSnapshot {
   private final Map<PreferenceKey, Object> values;
   private final boolean frozen;

   public PreferencesSnapshot(Map<PreferenceKey, Object> values, boolean frozen) {
      this.values = values;
      this.frozen = frozen;
   }

   /**
    * The view is read-only but live, so later puts show through it.
    */
   public final Map<PreferenceKey, Object> asMap() {
      return Collections.unmodifiableMap(values);
   }

   /**
    * When frozen, StateErrors throws IllegalStateException first, so the map is never changed.
    */
   public final void put(PreferenceKey key, Object value) {
      if (frozen) {
         StateErrors.illegalState("A frozen snapshot takes no more values");
      }
      values.put(key, value);
   }
}
