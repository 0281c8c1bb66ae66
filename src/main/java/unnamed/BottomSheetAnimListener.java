/*
 * Keeps a bottom sheet in step with an animation toward a target state: on start it stores the
 * target in the behavior and applies it to the owner's sheet, and on end it clears the owner's
 * animator and lays out and refreshes the sheet.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetAnimListener extends AnimatorListenerAdapter {
    public final BottomSheetBehavior behavior;
    public final int targetState;
    public final BottomSheetController owner;

    public BottomSheetAnimListener(BottomSheetBehavior bottomSheetBehavior, int i, BottomSheetController bottomSheetController) {
        this.behavior = bottomSheetBehavior;
        this.targetState = i;
        this.owner = bottomSheetController;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        // Cleared first, so the owner no longer refers to an animator that has finished.
        this.owner.animator = null;
        BottomSheetView sheet = this.owner.getSheet();
        sheet.getParent().requestLayout();
        sheet.refresh();
    }

    @Override
    public final void onAnimationStart(Animator animator) {
        int i = this.behavior.l = this.targetState;
        BottomSheetView sheet = this.owner.getSheet();
        BottomSheetController.applyState(sheet, i);
    }
}
