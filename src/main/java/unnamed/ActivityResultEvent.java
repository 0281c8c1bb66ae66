package unnamed;

import android.content.Intent;

// What the host hands over with an activity result.
public final class ActivityResultEvent {
   public final int requestCode;
   public final int resultCode;
   public final Intent data;

   public ActivityResultEvent(int requestCode, int resultCode, Intent data) {
      this.requestCode = requestCode;
      this.resultCode = resultCode;
      this.data = data;
   }
}
