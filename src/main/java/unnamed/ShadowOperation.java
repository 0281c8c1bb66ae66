/*
 * Base for shadow drawing steps; each owns a reusable Matrix and draws with a style, an elevation
 * and a canvas.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.Matrix;

public abstract class ShadowOperation {
   public final Matrix matrix = new Matrix();

   public abstract void draw(Matrix matrix, ShadowStyle style, int elevation, Canvas canvas);
}
