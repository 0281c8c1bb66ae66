// Stand-in for Play services' document scanner options.
package unnamed;

public final class ScannerConfig {
   public final boolean galleryImportAllowed;
   public final int[] resultFormats;

   public ScannerConfig(ScannerOptionsBuilder builder) {
      galleryImportAllowed = builder.enabled;
      resultFormats = builder.formats.clone();
   }
}
