package unnamed;

import android.content.Intent;
import android.net.Uri;

public final class DeepLinkUtils {
   public static boolean isSharingIntent(Intent intent) {
      return Intent.ACTION_SEND.equals(intent.getAction()) || Intent.ACTION_SEND_MULTIPLE.equals(intent.getAction());
   }

   // The shared stream, else the shared text when it is a URI with a scheme.
   public static Uri resolveSharedUri(ReactHostActivity activity) {
      Intent intent = activity.getIntent();
      Uri stream = intent.getParcelableExtra(Intent.EXTRA_STREAM);
      if (stream != null) {
         return stream;
      }
      String text = intent.getStringExtra(Intent.EXTRA_TEXT);
      Uri uri = text == null ? null : Uri.parse(text.trim());
      return uri != null && uri.getScheme() != null ? uri : null;
   }
}
