/*
 * Invoked with an IntentSender, it parks the promise on the module before launching so the result
 * handling can find it. If sending fails it clears that slot and rejects at once. It always
 * returns Unit.
 */
package unnamed;

import android.app.Activity;
import android.content.IntentSender;

import expo.modules.kotlin.exception.CodedException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// Starts the scanner screen for result 47110 and keeps the promise until the result comes.
public final class ScanStartCallback implements Function1 {
   public final DocumentScannerModule module;
   public final Promise promise;
   public final Activity activity;

   public ScanStartCallback(DocumentScannerModule module, Promise promise, Activity activity, int kind) {
      this.module = module;
      this.promise = promise;
      this.activity = activity;
   }

   @Override
   public final Object invoke(Object sender) {
      // Set before the launch, so the promise is already waiting when the result for request 47110
      // arrives.
      module.pendingPromise = promise;
      try {
         activity.startIntentSenderForResult((IntentSender) sender, 47110, null, 0, 0, 0);
      } catch (IntentSender.SendIntentException e) {
         // Cleared so the module does not keep a promise that has just been rejected here.
         module.pendingPromise = null;
         promise.g(new CodedException(e.getMessage(), e));
      }
      return Unit.INSTANCE;
   }
}
