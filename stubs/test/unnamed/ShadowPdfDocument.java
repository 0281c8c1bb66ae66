// Stand-in for the device's PDF writer: a Robolectric shadow of PdfDocument. Each page is drawn on a
// Bitmap canvas at twice its size in points and written as an image page with PDFBox.
package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.LosslessFactory;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(PdfDocument.class)
public class ShadowPdfDocument {
   private final List<Bitmap> pages = new ArrayList<>();

   @Implementation
   protected void __constructor__() {
   }

   @Implementation
   protected PdfDocument.Page startPage(PdfDocument.PageInfo info) {
      Bitmap bitmap = Bitmap.createBitmap(info.getPageWidth() * 2, info.getPageHeight() * 2, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(-1);
      pages.add(bitmap);
      Canvas canvas = new Canvas(bitmap);
      canvas.scale(2, 2);
      return ReflectionHelpers.callConstructor(PdfDocument.Page.class,
            ClassParameter.from(Canvas.class, canvas), ClassParameter.from(PdfDocument.PageInfo.class, info));
   }

   /**
    * finishPage checks nothing here, while PdfDocument on a device throws if the page passed is
    * not the current one.
    */
   @Implementation
   protected void finishPage(PdfDocument.Page page) {
   }

   @Implementation
   protected void writeTo(OutputStream out) throws IOException {
      try (PDDocument document = new PDDocument()) {
         for (Bitmap bitmap : pages) {
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
            BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
            image.setRGB(0, 0, width, height, pixels, 0, width);
            PDPage page = new PDPage(new PDRectangle(width / 2f, height / 2f));
            document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(document, page)) {
               content.drawImage(LosslessFactory.createFromImage(document, image), 0, 0, width / 2f, height / 2f);
            }
         }
         document.save(out);
      }
   }

   /**
    * close frees nothing here, so later calls keep working, unlike a device's PdfDocument, which
    * throws once closed.
    */
   @Implementation
   protected void close() {
   }
}
