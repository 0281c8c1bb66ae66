package unnamed;

import android.graphics.Paint;

// The gradient of a shadow: transparent at its start, strongest at its end.
public final class ShadowStyle {
   public static final int[] edgeColors = new int[3];
   public static final float[] edgePositions = {0.0f, 0.5f, 1.0f};
   public final Paint paint = new Paint();
   public final int startColor;
   public final int midColor;
   public final int endColor;

   public ShadowStyle(int shadowColor) {
      int rgb = shadowColor & 0xFFFFFF;
      startColor = rgb;
      midColor = 0x14000000 | rgb;
      endColor = 0x44000000 | rgb;
   }
}
