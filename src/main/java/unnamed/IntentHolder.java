package unnamed;

import android.content.Intent;

// The last share intent.
public final class IntentHolder {
   public static Intent intent;
}
