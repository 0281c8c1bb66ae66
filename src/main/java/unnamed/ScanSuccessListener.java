package unnamed;

import kotlin.jvm.functions.Function1;

// Hands the scanner's start intent to its callback.
public final class ScanSuccessListener {
   public final Function1 callback;

   public ScanSuccessListener(int kind, Function1 callback) {
      this.callback = callback;
   }

   public final void onSuccess(Object result) {
      callback.invoke(result);
   }
}
