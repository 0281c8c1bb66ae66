/*
 * Exposes one shared default instance; the class declares no behavior.
 */
package unnamed;

public final class ValueVerifier {
   public static final ValueVerifier DEFAULT = new ValueVerifier();
}
