/*
 * Wraps a preference name; keys with equal names are equal and hash alike, so separately built
 * keys find the same map entry.
 */
package unnamed;

public final class PreferenceKey {
   public final String name;

   public PreferenceKey(String name) {
      this.name = name;
   }

   @Override
   public final boolean equals(Object obj) {
      return obj instanceof PreferenceKey && ((PreferenceKey) obj).name.equals(name);
   }

   @Override
   public final int hashCode() {
      return name.hashCode();
   }
}
