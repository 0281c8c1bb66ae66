/*
 * Robolectric tests of how a ReactHostActivity with the sharing lifecycle listener handles
 * incoming intents, and of a preference migration applied to an in-memory snapshot. start builds
 * the activity with a given intent, attaches the listener, then creates it. The migrate helper
 * writes three stored preferences, starts from a snapshot that already holds a theme, and returns
 * the merged map.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DeviceEventManagerModule;
import com.facebook.react.runtime.ReactHostImpl;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SharingTest {
   /**
    * Content URI used as the shared stream.
    */
   private static final Uri SHARED = Uri.parse("content://media/scan/1");

   private static ActivityController<ReactHostActivity> start(Intent intent) {
      ActivityController<ReactHostActivity> controller = Robolectric.buildActivity(ReactHostActivity.class, intent);
      // Attached before create so the listener sees the starting intent.
      controller.get().lifecycleListeners.add(new SharingLifecycleListener(controller.get()));
      return controller.create();
   }

   @Test
   public void shareAtStartBecomesAView() {
      Intent share = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_STREAM, SHARED);
      Intent intent = start(share).get().getIntent();
      // A shared stream at start is rewritten into a view of that URI, while the original share
      // intent is kept in IntentHolder.
      assertEquals(Intent.ACTION_VIEW, intent.getAction());
      assertEquals(SHARED, intent.getData());
      assertEquals(Intent.ACTION_SEND, IntentHolder.intent.getAction());
   }

   @Test
   public void sharedTextLinkAsNewIntentIsEmitted() {
      ActivityController<ReactHostActivity> controller = start(new Intent(Intent.ACTION_MAIN));
      ReactContext context = new ReactContext(RuntimeEnvironment.getApplication());
      DeviceEventManagerModule events = new DeviceEventManagerModule();
      context.nativeModules.put(DeviceEventManagerModule.class, events);
      controller.get().activityDelegate.getReactDelegate().f = new ReactHostImpl(context);
      // A multiple-item share whose text is a link arrives after start and is emitted once the
      // React host and event module are in place.
      controller.newIntent(new Intent(Intent.ACTION_SEND_MULTIPLE).putExtra(Intent.EXTRA_TEXT, "https://ordo.example/doc/7"));
      assertEquals(List.of(Uri.parse("https://ordo.example/doc/7")), events.receivedUris);
   }

   @Test
   public void plainViewAndTextWithoutSchemeAreLeftAlone() {
      // Reset because IntentHolder is static and earlier tests may have set it.
      IntentHolder.intent = null;
      Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("ordo://open"));
      assertEquals(Uri.parse("ordo://open"), start(view).get().getIntent().getData());
      // A plain view intent keeps its data and stores nothing in the holder.
      assertNull(IntentHolder.intent);
      Intent text = new Intent(Intent.ACTION_SEND).putExtra(Intent.EXTRA_TEXT, "nur Text");
      // Text without a URI scheme is not taken as a link, so the share stays unchanged.
      assertEquals(Intent.ACTION_SEND, start(text).get().getIntent().getAction());
   }

   @Test
   public void listenerNeedsAReactActivity() {
      Context context = RuntimeEnvironment.getApplication();
      // A context that is not a React activity is refused at construction with this message.
      IllegalArgumentException error = assertThrows(IllegalArgumentException.class, () -> new SharingLifecycleListener(context));
      assertEquals("The `activityContext` argument of SharingReactActivityLifecycleListener must be a ReactActivity", error.getMessage());
   }

   private static Map<PreferenceKey, Object> migrate(Set<String> allowedKeys) {
      SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("ordo", Context.MODE_PRIVATE);
      prefs.edit().putString("theme", "dunkel").putInt("pages", 3).putStringSet("tags", Set.of("a", "b")).commit();
      Map<PreferenceKey, Object> values = new HashMap<>();
      values.put(new PreferenceKey("theme"), "hell");
      // PdfRenderTask with kind 3 serves as the migration step; invoke takes the source, the
      // current snapshot, and null as its third argument.
      PdfRenderTask migration = new PdfRenderTask(3, null);
      PreferencesSnapshot migrated = (PreferencesSnapshot) migration.invoke(new PreferencesSource(prefs, allowedKeys), new PreferencesSnapshot(values, true), null);
      return migrated.asMap();
   }

   @Test
   public void migrationAddsTheMissingPreferences() {
      Map<PreferenceKey, Object> all = migrate(null);
      // Without allowed keys every missing preference is added and the existing theme keeps hell;
      // with allowed keys only those are migrated, so tags is left out.
      assertEquals(Map.of(new PreferenceKey("theme"), "hell", new PreferenceKey("pages"), 3, new PreferenceKey("tags"), Set.of("a", "b")), all);
      assertEquals(Map.of(new PreferenceKey("theme"), "hell", new PreferenceKey("pages"), 3), migrate(Set.of("pages", "theme")));
   }
}
