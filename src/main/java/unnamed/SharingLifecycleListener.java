/*
 * Watches a React host activity for sharing intents and turns them into deep links. On creation, a
 * sharing intent that launched the activity is copied into IntentHolder and rewritten as a VIEW
 * intent carrying the resolved link. Later sharing intents are stored the same way and sent to
 * JavaScript as new-intent events once the React context and the event module can be reached.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.runtime.ReactHostImpl;

import java.lang.ref.WeakReference;

public final class SharingLifecycleListener implements ActivityLifecycleListener {

    /**
     * A weak reference, so this listener does not keep the activity alive.
     */
    public final WeakReference<ReactHostActivity> activityRef;

    public SharingLifecycleListener(Context activityContext) {
        ReactHostActivity activity = activityContext instanceof ReactHostActivity ? (ReactHostActivity) activityContext : null;
        if (activity == null) {
            // Any context that is not a ReactHostActivity fails construction: the fail call runs,
            // then throw null raises NullPointerException.
            Logger.fail("The `activityContext` argument of SharingReactActivityLifecycleListener must be a ReactActivity");
            throw null;
        }
        activityRef = new WeakReference<>(activity);
    }

    @Override
    public void onCreate(Activity activity, Bundle savedInstanceState) {
        if ((activity != null ? activity.getIntent() : null) != null && DeepLinkUtils.isSharingIntent(activity.getIntent())) {
            // A copy is stored before the activity's own intent is changed below, so IntentHolder
            // keeps the original sharing action and data.
            IntentHolder.intent = new Intent(activity.getIntent());

            Uri matchedUri = DeepLinkUtils.resolveSharedUri((ReactHostActivity) activity);
            if (matchedUri != null) {
                // Modify intent to include the sharing link
                activity.getIntent().setAction(Intent.ACTION_VIEW);
                activity.getIntent().setData(matchedUri);
            }
        }
    }

    @Override
    public boolean onNewIntent(Intent intent) {
        ReactHostActivity activity = activityRef.get();

        if (activity != null && intent != null && DeepLinkUtils.isSharingIntent(intent)) {
            // Unlike onCreate, the intent itself is stored here, not a copy.
            IntentHolder.intent = intent;

            d13 reactDelegate = activity.activityDelegate.getReactDelegate();
            DeviceEventManagerModule module = null;

            ReactContext reactContext = null;
            // Each link on the way to the React context is null-checked; if one is missing the
            // event is skipped, but the intent stays stored.
            if (reactDelegate != null) {
                DelegateHost delegateHost = reactDelegate.f;
                if (delegateHost != null) {
                    reactContext = ((ReactHostImpl) delegateHost).c();
                }
            }

            if (reactContext != null) {
                module = reactContext.getNativeModule(DeviceEventManagerModule.class);
            }

            Uri matchedUri = DeepLinkUtils.resolveSharedUri(activity);
            // Emits only when both a link and the event module exist.
            if (matchedUri != null && module != null) {
                module.emitNewIntentReceived(matchedUri);
            }
        }

        // Returns false on every path, shared intents included.
        return false;
    }
}
