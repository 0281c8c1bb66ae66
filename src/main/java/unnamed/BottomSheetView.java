/*
 * A FrameLayout carrying a public integer state; refresh only requests a new layout pass.
 */
package unnamed;

import android.content.Context;
import android.widget.FrameLayout;

public class BottomSheetView extends FrameLayout {
   public int state;

   public BottomSheetView(Context context) {
      super(context);
   }

   public final void refresh() {
      requestLayout();
   }
}
