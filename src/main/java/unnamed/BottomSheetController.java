/*
 * Keeps a fixed bottom sheet view and a public, replaceable animator slot; the static helper
 * writes a state number into any sheet's field without refreshing it.
 */
package unnamed;

import android.animation.Animator;

// Owns the sheet and its running animation.
public final class BottomSheetController {
   private final BottomSheetView sheet;
   public Animator animator;

   public BottomSheetController(BottomSheetView sheet) {
      this.sheet = sheet;
   }

   public final BottomSheetView getSheet() {
      return sheet;
   }

   public static void applyState(BottomSheetView sheet, int state) {
      sheet.state = state;
   }
}
