// Stand-in for Material's BottomSheetBehavior.
package com.google.android.material.bottomsheet;

public class BottomSheetBehavior {
   // l is the sheet's state.
   public int l;
}
