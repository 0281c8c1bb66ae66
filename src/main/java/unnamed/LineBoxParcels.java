/*
 * Holds one shared empty LineBox instance, created when the class loads.
 */
package unnamed;

public class LineBoxParcels {
   public static final LineBox EMPTY = new LineBox();
}
