package unnamed;

// The end of a shadowed segment.
public final class ShadowPoints {
   public final float x;
   public final float y;

   public ShadowPoints(float x, float y) {
      this.x = x;
      this.y = y;
   }
}
