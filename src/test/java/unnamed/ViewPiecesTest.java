/*
 * Robolectric tests for three unrelated view helpers, each building its own objects so no state is
 * shared between tests. The first starts an animator that carries a listener and checks that the
 * target state is already set on the behavior stub's l and on the sheet once start returns, then
 * runs the main looper past the 100 ms duration to check that the controller's animator field was
 * cleared. The second draws a shadow into a blank 100 by 100 bitmap and samples pixels inside and
 * outside it. The third compares the default provider's window rect with the activity's display
 * metrics.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.widget.FrameLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ViewPiecesTest {
   @Test
   public void bottomSheetTakesTheTargetStateAndForgetsTheAnimator() {
      FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
      BottomSheetView sheet = new BottomSheetView(parent.getContext());
      parent.addView(sheet);
      BottomSheetController controller = new BottomSheetController(sheet);
      BottomSheetBehavior behavior = new BottomSheetBehavior();
      ValueAnimator animator = ValueAnimator.ofFloat(0, 1).setDuration(100);
      animator.addListener(new BottomSheetAnimListener(behavior, 3, controller));
      // The field is set before start because the final assertion expects it to be null after the
      // run.
      controller.animator = animator;
      animator.start();
      assertEquals(3, behavior.l);
      assertEquals(3, sheet.state);
      // Idling for one second lets the 100 ms animation reach its end on the main looper.
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
      assertNull(controller.animator);
   }

   @Test
   public void shadowLiesAlongTheSegment() {
      Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
      ShadowStyle style = new ShadowStyle(Color.BLUE);
      new ShadowGradientOperation(new ShadowPoints(90, 60), 10, 60).draw(new Matrix(), style, 20, new Canvas(bitmap));
      // Samples are taken on column 50: row 58 must be blue and more opaque than row 45, so
      // opacity rises toward row 58.
      int near = bitmap.getPixel(50, 58);
      assertEquals(Color.BLUE & 0xFFFFFF, near & 0xFFFFFF);
      assertTrue(Color.alpha(near) > Color.alpha(bitmap.getPixel(50, 45)));
      // A new ARGB_8888 bitmap starts fully transparent, so 0 means nothing was drawn at rows 30
      // and 70 of column 50 or at x 95.
      assertEquals(0, bitmap.getPixel(50, 30));
      assertEquals(0, bitmap.getPixel(50, 70));
      assertEquals(0, bitmap.getPixel(95, 50));
   }

   @Test
   public void windowRectIsTheActivityWindow() {
      Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
      DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
      assertEquals(new Rect(0, 0, metrics.widthPixels, metrics.heightPixels), WindowRectProvider.DEFAULT_PROVIDER.getWindowRect(activity));
   }
}
