/*
 * Failure callback that wraps any exception in a CodedException with the same message and cause,
 * then rejects the stored promise through g.
 */
package unnamed;

import expo.modules.kotlin.exception.CodedException;

// Rejects the promise with the failure's message.
public final class RejectListener {
   public final Promise promise;

   public RejectListener(int kind, Promise promise) {
      this.promise = promise;
   }

   public final void onFailure(Exception e) {
      promise.g(new CodedException(e.getMessage(), e));
   }
}
