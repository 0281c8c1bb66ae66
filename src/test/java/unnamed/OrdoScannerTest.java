/*
 * Robolectric tests call the scanner module's functions through its definition, with a fresh
 * module per test on a set-up activity and a temporary folder passed to its AppContext. Helpers
 * write solid-color JPEGs, decode data-URI images and install the Play services package. The scan
 * helper plays the scanner screen itself: it checks that the launch happened, then posts the
 * result straight to onActivityResult. The checks cover page copies and sizes, cancel and error
 * messages, QR round trips, clipboard expiry, EXIF rotation, PDF page sizes, watermarking and
 * deletion.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Looper;
import android.util.Base64;

import com.facebook.react.bridge.ReactApplicationContext;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.exception.CodedException;
import expo.modules.kotlin.modules.ModuleDefinition;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.time.Duration;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OrdoScannerTest {
   @Rule
   public TemporaryFolder folder = new TemporaryFolder();
   private Activity activity;
   private ReactApplicationContext context;
   private ModuleDefinition definition;

   /**
    * Runs before each test, so no test shares an activity, context or module with another.
    */
   @Before
   public void startModule() {
      activity = Robolectric.buildActivity(Activity.class).setup().get();
      context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
      context.setCurrentActivity(activity);
      DocumentScannerModule module = new DocumentScannerModule();
      module.setAppContext(new AppContext(context, folder.getRoot()));
      definition = module.definition();
   }

   /**
    * Writes a width-by-height JPEG filled with one ARGB color at quality 95 into a new temp file
    * and returns its path; -1 is opaque white.
    */
   private String image(int width, int height, int color) throws Exception {
      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
      bitmap.eraseColor(color);
      File file = folder.newFile();
      try (FileOutputStream out = new FileOutputStream(file)) {
         bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
      }
      return file.getPath();
   }

   /**
    * Decodes the base64 text after the first comma of a data URI into a Bitmap.
    */
   private static Bitmap decode(String dataUri) {
      byte[] bytes = Base64.decode(dataUri.substring(dataUri.indexOf(',') + 1), Base64.DEFAULT);
      return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
   }

   /**
    * The module treats the scanner as supported only once this package is installed.
    */
   private void installPlayServices() {
      PackageInfo info = new PackageInfo();
      info.packageName = "com.google.android.gms";
      shadowOf(context.getPackageManager()).installPackage(info);
   }

   @Test
   public void isScannerSupportedOnlyWithPlayServices() {
      // Nothing has been installed yet, so the answer is false.
      assertEquals(false, definition.call("isScannerSupported"));
      installPlayServices();
      assertEquals(true, definition.call("isScannerSupported"));
   }

   /**
    * Idles the main looper so the launch gets recorded, checks that it used request code 47110,
    * then delivers the given result directly.
    */
   private Promise scan(int resultCode, Intent data) {
      Promise promise = new Promise();
      definition.call("scan", promise);
      shadowOf(Looper.getMainLooper()).idle();
      assertEquals(47110, shadowOf(activity).getLastIntentSenderRequest().requestCode);
      definition.onActivityResult(activity, new ActivityResultEvent(47110, resultCode, data));
      return promise;
   }

   @Test
   public void scanCopiesThePagesIntoTheCache() throws Exception {
      installPlayServices();
      String first = image(30, 20, -1);
      String second = image(10, 40, -1);
      // A 30x20 image and a 10x40 image become two scanned pages.
      ScanResult result = new ScanResult(List.of(new ScanPage(Uri.fromFile(new File(first))), new ScanPage(Uri.fromFile(new File(second)))));
      List<?> pages = (List<?>) scan(Activity.RESULT_OK, new Intent().putExtra("extra_scanning_result", result)).getValue();
      assertEquals(2, pages.size());
      Map<?, ?> page = (Map<?, ?>) pages.get(1);
      // The second page reports its own decoded size: 10 wide and 40 high.
      assertEquals(10, page.get("width"));
      assertEquals(40, page.get("height"));
      File copy = new File(Uri.parse((String) page.get("uri")).getPath());
      // The returned URI points to a copy at a different path whose bytes match the source
      // exactly.
      assertNotEquals(second, copy.getPath());
      assertArrayEquals(Files.readAllBytes(new File(second).toPath()), Files.readAllBytes(copy.toPath()));
   }

   @Test
   public void cancelledScanGivesNoPages() {
      installPlayServices();
      // A cancelled result with no data resolves with an empty list instead of rejecting.
      assertEquals(List.of(), scan(Activity.RESULT_CANCELED, null).getValue());
   }

   @Test
   public void scanRejectsWithoutActivityOrPlayServices() {
      Promise promise = new Promise();
      definition.call("scan", promise);
      shadowOf(Looper.getMainLooper()).idle();
      // Play services are not installed here, so scan rejects with this message.
      assertEquals("Google Play-Dienste fehlen", promise.getError().getMessage());
      context.setCurrentActivity(null);
      // Checked without idling the looper, so this second rejection, for a missing activity,
      // happens inside the call itself.
      definition.call("scan", promise);
      assertEquals("Keine Ansicht zum Scannen", promise.getError().getMessage());
   }

   @Test
   public void qrCodeIsRecognized() throws Exception {
      // Asks for a 240-pixel code encoding an otpauth link.
      String uri = (String) definition.call("qrCode", "otpauth://totp/ordo?secret=JBSWY3DP", 240.0);
      assertTrue(uri.startsWith("data:image/png;base64,"));
      Bitmap code = decode(uri);
      assertEquals(240, code.getWidth());
      File file = folder.newFile("code.png");
      try (FileOutputStream out = new FileOutputStream(file)) {
         code.compress(Bitmap.CompressFormat.PNG, 100, out);
      }
      // Round trip: the code saved as a PNG reads back to exactly the original text.
      assertEquals("otpauth://totp/ordo?secret=JBSWY3DP", definition.call("recognize", file.getPath()));
      // A plain white image contains no code, so recognize throws a CodedException with this
      // message.
      CodedException none = assertThrows(CodedException.class, () -> definition.call("recognize", image(50, 50, -1)));
      assertEquals("Code nicht erkannt", none.getMessage());
   }

   @Test
   public void copySecretClearsTheClipboardWhenItExpires() {
      ClipboardManager clipboard = context.getSystemService(ClipboardManager.class);
      // A copy with a 30-second lifetime returns true and puts the text on the clipboard at once.
      assertEquals(true, definition.call("copySecret", "geheim", 30.0));
      assertEquals("geheim", clipboard.getPrimaryClip().getItemAt(0).getText());
      // After 31 seconds, which is past the lifetime, the clip is gone.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
      assertFalse(clipboard.hasPrimaryClip());

      definition.call("copySecret", "geheim", 30.0);
      // A different clip set before the timer fires survives it, so only the module's own clip
      // gets cleared.
      clipboard.setPrimaryClip(ClipData.newPlainText("other", "fremd"));
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31));
      assertEquals("fremd", clipboard.getPrimaryClip().getItemAt(0).getText());
   }

   @Test
   public void straightenTurnsTheImageUpright() throws Exception {
      // A 40x20 image tagged as rotated by 90 degrees must come back 20 wide and 40 high.
      String path = image(40, 20, -1);
      ExifInterface exif = new ExifInterface(path);
      exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
      exif.saveAttributes();
      String uri = (String) definition.call("straighten", path);
      Bitmap upright = BitmapFactory.decodeFile(Uri.parse(uri).getPath());
      assertEquals(20, upright.getWidth());
      assertEquals(40, upright.getHeight());
   }

   @Test
   public void unreadableImageIsReported() throws Exception {
      File file = folder.newFile("broken.jpg");
      // Plain text saved as a .jpg cannot be decoded, which gives this message.
      Files.writeString(file.toPath(), "kein Bild");
      CodedException error = assertThrows(CodedException.class, () -> definition.call("straighten", file.getPath()));
      assertEquals("Das Bild konnte nicht gelesen werden.", error.getMessage());
   }

   @Test
   public void makePdfPutsEachImageOnAPageThatRendersAtMaxEdge() throws Exception {
      // The two pages come from a 100x200 image and a 3000x1000 image.
      String pdf = (String) definition.call("makePdf", List.of(image(100, 200, -1), image(3000, 1000, -1)));
      assertEquals(2, definition.call("pageCount", pdf));
      String page = (String) definition.call("renderPage", pdf, 0, 300.0);
      assertTrue(page.startsWith("data:image/jpeg;base64,"));
      Bitmap first = decode(page);
      // The longer edge is fitted to 300: 100x200 scaled by 300/200 gives 150x300.
      assertEquals(150, first.getWidth());
      assertEquals(300, first.getHeight());
      Bitmap second = decode((String) definition.call("renderPage", pdf, 1, 595.0));
      // Here the width is the longer edge: 3000x1000 scaled by 595/3000 gives 595 by about 198.33,
      // which comes out as 198.
      assertEquals(595, second.getWidth());
      assertEquals(198, second.getHeight());
   }

   @Test
   public void watermarkDrawsOnEveryPage() throws Exception {
      String pdf = (String) definition.call("makePdf", List.of(image(400, 400, -1), image(400, 400, -1)));
      // The watermark goes into a new PDF; the original is still rendered below for comparison.
      String marked = (String) definition.call("watermark", pdf, "VERTRAULICH");
      assertEquals(2, definition.call("pageCount", marked));
      Bitmap before = decode((String) definition.call("renderPage", pdf, 1, 400.0));
      Bitmap after = decode((String) definition.call("renderPage", marked, 1, 400.0));
      int changed = 0;
      // Samples 200 pixels on the diagonal from (100,300) to (299,101); more than 10 of them must
      // differ after watermarking.
      for (int i = 100; i < 300; i++) {
         changed += before.getPixel(i, 400 - i) != after.getPixel(i, 400 - i) ? 1 : 0;
      }
      assertTrue(changed > 10);
   }

   @Test
   public void discardDeletesTheFile() throws Exception {
      String path = image(5, 5, -1);
      // discard takes a file URI string, not a plain path.
      definition.call("discard", Uri.fromFile(new File(path)).toString());
      assertFalse(new File(path).exists());
   }
}
