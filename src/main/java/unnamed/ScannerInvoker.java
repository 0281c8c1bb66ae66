/*
 * Holds two callbacks for a document scanner module, with kind choosing which one runs. Kind 0
 * starts a scan from the current activity and settles the given promise through the success and
 * failure listeners. Any other kind handles an activity result: it copies each scanned page into a
 * cache file and resolves the module's pending promise with a list of uri/width/height maps. It
 * can also reject that promise.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;

import expo.modules.kotlin.exception.CodedException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.io.ConstantsKt;
import kotlin.jvm.functions.Function2;

public final class ScannerInvoker implements Function2 {
   public final DocumentScannerModule module;
   public final int kind;

   public ScannerInvoker(DocumentScannerModule module, int kind) {
      this.kind = kind;
      this.module = module;
   }

   @Override
   public final Object invoke(Object first, Object second) {
      // Only 0 is treated specially; every other kind value takes the activity-result path.
      switch (kind) {
         case 0:
            Object[] args = (Object[]) first;
            Promise promise = (Promise) second;
            // The getClass calls serve as null checks: a null argument throws NullPointerException
            // here.
            args.getClass();
            promise.getClass();
            Activity currentActivity = module.getAppContext().d();
            if (currentActivity == null) {
               // With no foreground activity there is nothing to launch the scanner from, so the
               // promise is rejected at once.
               promise.g(new CodedException("Keine Ansicht zum Scannen", null));
            } else {
               ScannerOptionsBuilder builder = new ScannerOptionsBuilder();
               builder.enabled = false;
               // Builds a one-element format array holding 101, then validates the builder before
               // it is turned into a config.
               builder.formats = Arrays.copyOf(new int[0], 1);
               builder.formats[0] = 101;
               builder.validate();
               ScannerConfig options = new ScannerConfig(builder);
               ScannerClient client = new ScannerFactory(options).request(currentActivity);
               ScanStartCallback startCallback = new ScanStartCallback(this.module, promise, currentActivity, 2);
               ScanSuccessListener successListener = new ScanSuccessListener(0, startCallback);
               TaskExecutor executor = ThreadPools.DEFAULT_EXECUTOR;
               client.addSuccessListener(executor, successListener);
               // Both listeners run on the default executor; the failure listener settles the same
               // promise that the start callback was given.
               RejectListener failureListener = new RejectListener(27, promise);
               client.addFailureListener(executor, failureListener);
            }
            return Unit.INSTANCE;
         default:
            Activity activity = (Activity) first;
            ActivityResultEvent payload = (ActivityResultEvent) second;
            activity.getClass();
            payload.getClass();
            // Results for any other request code are ignored, and so is a result that arrives with
            // no pending promise.
            if (payload.requestCode == 47110) {
               Promise pending = this.module.pendingPromise;
               if (pending != null) {
                  // The pending promise is cleared before it is settled, so a repeated result for
                  // the same request finds null and cannot settle it twice.
                  this.module.pendingPromise = null;
                  Intent data = payload.data;
                  ScanResult scanResult;
                  if (data == null) {
                     scanResult = null;
                  } else {
                     // A missing intent leads to the empty-list branch, the same as a missing
                     // result.
                     scanResult = (ScanResult) data.getParcelableExtra("extra_scanning_result");
                  }
                  int resultCode = payload.resultCode;
                  List emptyPages = CollectionsKt.emptyList();
                  // A cancelled or empty scan resolves with an empty list rather than an error.
                  if (resultCode == Activity.RESULT_OK && scanResult != null) {
                     try {
                        List pages = scanResult.pages;
                        if (pages == null) {
                           pages = emptyPages;
                        }

                        // The capacity matches the page count, for example 3 pages reserve 3
                        // slots, so the list never grows while it is filled.
                        ArrayList results = new ArrayList(CollectionsKt.collectionSizeOrDefault(pages, 10));
                        Iterator iterator = pages.iterator();
                        while (iterator.hasNext()) {
                           ScanPage page = (ScanPage) iterator.next();
                           File file = DocumentScannerModule.createCacheFile(this.module, "jpg");
                           InputStream input = this.module.getReactContext().getContentResolver().openInputStream(page.imageUri);
                           // A null stream from the resolver throws NullPointerException here; the
                           // outer catch turns that into a rejection.
                           input.getClass();

                           // Copies the page into the cache file, closing both streams on failure.
                           try {
                              FileOutputStream output = new FileOutputStream(file);

                              try {
                                 ByteStreamsKt.copyTo(input, output, ConstantsKt.DEFAULT_BUFFER_SIZE);
                              } catch (Throwable copyError) {
                                 CloseableKt.closeFinally(output, copyError);
                                 throw copyError;
                              }

                              output.close();
                           } catch (Throwable writeError) {
                              CloseableKt.closeFinally(input, writeError);
                              throw writeError;
                           }

                           // Both streams are closed before the size is read, so the decoder sees
                           // the full copied file.
                           input.close();
                           BitmapFactory.Options bounds = new BitmapFactory.Options();
                           // Bounds-only decoding fills outWidth and outHeight without loading
                           // pixels; a file that cannot be decoded leaves them at -1.
                           bounds.inJustDecodeBounds = true;
                           BitmapFactory.decodeFile(file.getPath(), bounds);
                           int width = bounds.outWidth;
                           int height = bounds.outHeight;
                           String uri = Uri.fromFile(file).toString();
                           uri.getClass();
                           Pair uriPair = new Pair("uri", uri);
                           Pair widthPair = new Pair("width", width);
                           Pair heightPair = new Pair("height", height);
                           results.add(MapsKt.mapOf(uriPair, widthPair, heightPair));
                        }

                        // Resolves with one map per page, in page order, for example 2 pages give
                        // two maps.
                        pending.f(results);
                     } catch (Exception e) {
                        // If any page fails, nothing is returned for the pages already done; their
                        // cache files stay on disk and the promise is rejected.
                        String message = e.getMessage();
                        if (message == null) {
                           // Exceptions without a message fall back to this fixed text.
                           message = "Scan fehlgeschlagen";
                        }

                        pending.g(new CodedException(message, null));
                     }
                  } else {
                     pending.f(emptyPages);
                  }
               }
            }

            return Unit.INSTANCE;
      }
   }
}
