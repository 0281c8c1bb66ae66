/*
 * Holds one shared empty TextParcel, created when the class loads.
 */
package unnamed;

public final class TextParcel {
   public static final TextParcel EMPTY = new TextParcel();
}
