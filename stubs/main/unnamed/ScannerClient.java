// Stand-in for Play services' task that gives the scanner's start intent or its failure.
package unnamed;

import android.content.IntentSender;

public final class ScannerClient {
   private final IntentSender sender;
   private final Exception failure;

   public ScannerClient(IntentSender sender, Exception failure) {
      this.sender = sender;
      this.failure = failure;
   }

   public ScannerClient addSuccessListener(TaskExecutor executor, ScanSuccessListener listener) {
      if (sender != null) {
         executor.execute(() -> listener.onSuccess(sender));
      }
      return this;
   }

   public ScannerClient addFailureListener(TaskExecutor executor, RejectListener listener) {
      if (failure != null) {
         executor.execute(() -> listener.onFailure(failure));
      }
      return this;
   }
}
