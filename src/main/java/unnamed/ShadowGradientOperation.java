/*
 * Draws a shadow strip along a line segment that starts at the given offset point and ends at the
 * point stored in segment. It builds a rectangle as long as the segment and as tall as the
 * elevation, then rotates and translates it onto the segment. It fills the rectangle with a
 * three-colour vertical gradient taken from the style.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

public final class ShadowGradientOperation extends ShadowOperation {
   public final ShadowPoints segment;
   public final float offsetX;
   public final float offsetY;

   public ShadowGradientOperation(ShadowPoints segment, float x, float y) {
      this.segment = segment;
      this.offsetX = x;
      this.offsetY = y;
   }

   @Override
   public final void draw(Matrix matrix, ShadowStyle style, int elevation, Canvas canvas) {
      // Segment length, for example from (0,0) to (3,4) is 5.
      float length = (float)Math.hypot(this.segment.y - this.offsetY, this.segment.x - this.offsetX);
      RectF rect = new RectF(0.0f, 0.0f, length, 0.0f);
      Matrix transform = this.matrix;
      transform.set(matrix);
      // Pre-operations apply to points first: rotate, then translate to the offset, then the
      // caller's matrix.
      transform.preTranslate(this.offsetX, this.offsetY);
      transform.preRotate(this.computeAngle());
      style.getClass();

      // Together these steps place the strip just above the line: with elevation 4 and length 5
      // the rectangle becomes (0,-4,5,0).
      rect.bottom = rect.bottom + elevation;
      rect.offset(0.0f, -elevation);
      // The colours go into the shared static array just before the shader is built, so each draw
      // uses the current style's three colours.
      ShadowStyle.edgeColors[0] = style.startColor;
      ShadowStyle.edgeColors[1] = style.midColor;
      ShadowStyle.edgeColors[2] = style.endColor;
      Paint paint = style.paint;
      paint.setShader(new LinearGradient(rect.left, rect.top, rect.left, rect.bottom, ShadowStyle.edgeColors, ShadowStyle.edgePositions, Shader.TileMode.CLAMP));
      // The save and restore pair keeps the concatenated transform off the canvas for later
      // drawing.
      canvas.save();
      canvas.concat(transform);
      canvas.drawRect(rect, paint);
      canvas.restore();
   }

   public final float computeAngle() {
      // Slope angle in degrees, limited to -90..90; for (0,0) to (3,4) it is about 53.13.
      return (float)Math.toDegrees(Math.atan((this.segment.y - this.offsetY) / (this.segment.x - this.offsetX)));
   }
}
