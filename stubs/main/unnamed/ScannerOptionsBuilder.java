// Stand-in for Play services' document scanner options builder.
package unnamed;

public final class ScannerOptionsBuilder {
   // Whether pages may come from the gallery.
   public boolean enabled = true;
   public int[] formats;

   public void validate() {
      if (formats == null || formats.length == 0) {
         throw new IllegalArgumentException("A result format is required");
      }
   }
}
