/*
 * Appends any number of strings in order to a new StringBuilder; a null part appends "null".
 */
package unnamed;

public final class TextBuilder {
   public static StringBuilder of(String... parts) {
      StringBuilder builder = new StringBuilder();
      for (String part : parts) {
         builder.append(part);
      }
      return builder;
   }
}
