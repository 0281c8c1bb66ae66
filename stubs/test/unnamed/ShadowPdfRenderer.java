// Stand-in for the device's PDF engine: Robolectric shadows of PdfRenderer and PdfRenderer.Page that
// read and render the document with PDFBox.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.FileInputStream;
import java.io.IOException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.rendering.PDFRenderer;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {
   private PDDocument document;
   private ParcelFileDescriptor input;

   // Like the device's renderer, it owns the descriptor and closes it with itself.
   @Implementation
   protected void __constructor__(ParcelFileDescriptor input) throws IOException {
      this.input = input;
      try (FileInputStream in = new FileInputStream(input.getFileDescriptor())) {
         document = Loader.loadPDF(in.readAllBytes());
      }
   }

   @Implementation
   protected int getPageCount() {
      return document.getNumberOfPages();
   }

   @Implementation
   protected PdfRenderer.Page openPage(int index) {
      // A second page may be opened while another is still open, where PdfRenderer on a device
      // throws until the open page is closed.
      PdfRenderer.Page page = ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
            ClassParameter.from(PdfRenderer.class, null), ClassParameter.from(int.class, index));
      ShadowPage shadow = Shadow.extract(page);
      shadow.document = document;
      shadow.index = index;
      return page;
   }

   @Implementation
   protected void close() throws IOException {
      document.close();
      input.close();
   }

   @Implements(PdfRenderer.Page.class)
   public static class ShadowPage {
      private PDDocument document;
      private int index;

      @Implementation
      protected void __constructor__(PdfRenderer renderer, int index) {
      }

      private PDRectangle box() {
         return document.getPage(index).getMediaBox();
      }

      @Implementation
      protected int getWidth() {
         return (int) box().getWidth();
      }

      @Implementation
      protected int getHeight() {
         return (int) box().getHeight();
      }

      // Draws the page over what the bitmap holds; without a transform the page fills the bitmap.
      @Implementation
      protected void render(Bitmap bitmap, Rect clip, Matrix transform, int mode) throws IOException {
         // The clip and mode arguments are ignored here, while a device draws only inside the clip
         // and throws for a mode other than the two render modes.
         int width = bitmap.getWidth();
         int height = bitmap.getHeight();
         float[] m = new float[9];
         if (transform == null) {
            transform = new Matrix();
            transform.setScale((float) width / getWidth(), (float) height / getHeight());
         }
         transform.getValues(m);
         BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB);
         Graphics2D graphics = image.createGraphics();
         graphics.setBackground(new Color(0, true));
         graphics.transform(new AffineTransform(m[Matrix.MSCALE_X], m[Matrix.MSKEW_Y], m[Matrix.MSKEW_X],
               m[Matrix.MSCALE_Y], m[Matrix.MTRANS_X], m[Matrix.MTRANS_Y]));
         new PDFRenderer(document).renderPageToGraphics(index, graphics);
         graphics.dispose();
         int[] pixels = image.getRGB(0, 0, width, height, null, 0, width);
         new Canvas(bitmap).drawBitmap(Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888), 0, 0, null);
      }

      @Implementation
      protected void close() {
      }
   }
}
