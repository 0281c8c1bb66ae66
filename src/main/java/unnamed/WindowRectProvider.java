/*
 * Contract for getting an activity's window rectangle, with a shared default provider constant.
 */
package unnamed;

import android.app.Activity;
import android.graphics.Rect;

public interface WindowRectProvider {

    ProviderHolder DEFAULT_PROVIDER = ProviderHolder.INSTANCE;

    Rect getWindowRect(Activity activity);
}
