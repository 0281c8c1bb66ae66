/*
 * Runs everything as a single Robolectric test. It sorts the files property into images and PDFs,
 * builds the module on a plain activity, and completes scan by sending the recorded launch's own
 * request code back as a successful result. It then runs the PDF, code and clipboard calls, adding
 * makePdf's output to the PDF loop, and finally starts a ReactHostActivity with one share before
 * sending a second as a new intent. If the files property is absent, split throws a
 * NullPointerException.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.runtime.ReactHostImpl;

import expo.modules.kotlin.AppContext;
import expo.modules.kotlin.modules.ModuleDefinition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

// The host's part: calls each OrdoScanner function on the files named with -Dfiles=a.jpg,b.jpg,c.pdf,
// plays the document scanner and the share sheet with them, and prints each result.
@RunWith(RobolectricTestRunner.class)
public class HostExample {
   @Test
   public void run() throws Exception {
      List<String> images = new ArrayList<>();
      List<String> pdfs = new ArrayList<>();
      // Names ending in .pdf, in any letter case, go to pdfs; every other name counts as an image,
      // and each path is made absolute.
      for (String name : System.getProperty("files").split(",")) {
         (name.toLowerCase().endsWith(".pdf") ? pdfs : images).add(new File(name).getAbsolutePath());
      }
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      ReactApplicationContext context = new ReactApplicationContext(RuntimeEnvironment.getApplication());
      context.setCurrentActivity(activity);
      DocumentScannerModule module = new DocumentScannerModule();
      module.setAppContext(new AppContext(context, new File("target/host-example")));
      ModuleDefinition definition = module.definition();

      // Printed before the Play services package is installed; OrdoScannerTest expects false at
      // this point.
      System.out.println("isScannerSupported: " + definition.call("isScannerSupported"));
      PackageInfo playServices = new PackageInfo();
      playServices.packageName = "com.google.android.gms";
      // Without this package, scan rejects for missing Play services, as OrdoScannerTest shows.
      shadowOf(context.getPackageManager()).installPackage(playServices);
      Promise scan = new Promise();
      definition.call("scan", scan);
      // Runs the queued main-looper work so the scanner launch is recorded before its request code
      // is read.
      shadowOf(Looper.getMainLooper()).idle();
      List<ScanPage> pages = new ArrayList<>();
      for (String image : images) {
         pages.add(new ScanPage(Uri.fromFile(new File(image))));
      }
      // Wraps every image file as a scanned page under the extra key the result handling reads.
      Intent result = new Intent().putExtra("extra_scanning_result", new ScanResult(pages));
      // Reads the request code from the launch that was actually recorded instead of hard-coding
      // it.
      definition.onActivityResult(activity, new ActivityResultEvent(shadowOf(activity).getLastIntentSenderRequest().requestCode, Activity.RESULT_OK, result));
      System.out.println("scan: " + scan.getValue() + " " + scan.getError());

      for (String image : images) {
         System.out.println("straighten " + image + ": " + definition.call("straighten", image));
      }
      // All images go into one PDF, which then also goes through the per-PDF loop.
      String made = (String) definition.call("makePdf", images);
      System.out.println("makePdf: " + made);
      pdfs.add(made);
      for (String pdf : pdfs) {
         System.out.println("pageCount " + pdf + ": " + definition.call("pageCount", pdf));
         String page = (String) definition.call("renderPage", pdf, 0, 800.0);
         // Prints only the first 60 characters of the data URI, plus its full length.
         System.out.println("renderPage " + pdf + ": " + page.substring(0, 60) + "... (" + page.length() + " chars)");
         System.out.println("watermark " + pdf + ": " + definition.call("watermark", pdf, "KOPIE"));
      }
      String code = (String) definition.call("qrCode", "otpauth://totp/Ordo?secret=JBFHX9CSUMMI2IFV", 300.0);
      System.out.println("qrCode: " + code.substring(0, 60) + "... (" + code.length() + " chars)");
      File codeFile = new File(context.getCacheDir(), "code.png");
      // Decodes the base64 part after the first comma and writes it as a PNG file for recognize to
      // read back.
      java.nio.file.Files.write(codeFile.toPath(), android.util.Base64.decode(code.substring(code.indexOf(',') + 1), 0));
      System.out.println("recognize: " + definition.call("recognize", codeFile.getPath()));
      System.out.println("copySecret: " + definition.call("copySecret", "JBFHX9CSUMMI2IFV", 30.0));
      definition.call("discard", made);
      // makePdf returned a URI string, so its path is taken before checking whether the file still
      // exists.
      System.out.println("discard " + made + ": exists afterwards " + new File(Uri.parse(made).getPath()).exists());

      Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(images.get(0))));
      // Builds the activity with a share of the first image; the activity is not created yet.
      ActivityController<ReactHostActivity> controller = Robolectric.buildActivity(ReactHostActivity.class, share);
      ReactHostActivity host = controller.get();
      // Attached before create so the listener sees the starting intent.
      host.lifecycleListeners.add(new SharingLifecycleListener(host));
      DeviceEventManagerModule events = new DeviceEventManagerModule();
      context.nativeModules.put(DeviceEventManagerModule.class, events);
      // The event module and a React host built on the context must be in place before the later
      // share can be emitted.
      host.activityDelegate.getReactDelegate().f = new ReactHostImpl(context);
      controller.create();
      // SharingTest shows that a share at start is rewritten into a view intent, so this prints
      // that action and its data.
      System.out.println("share at start: " + host.getIntent().getAction() + " " + host.getIntent().getData());
      // The second share, of the last image, arrives through newIntent; the listener emits its URI
      // to the event module.
      controller.newIntent(new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(images.get(images.size() - 1)))));
      System.out.println("share as new intent, emitted: " + events.receivedUris);
   }
}
