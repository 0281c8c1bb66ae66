// Stand-in for Expo's DOM WebView: its JS runtime is Rhino, one scope per runtime id.
package expo.modules.webview;

import java.util.HashMap;
import java.util.Map;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Scriptable;

public class DomWebView {
   private final Map<Integer, Scriptable> scopes = new HashMap<>();

   public Object nativeJsiEvalSync(int runtimeId, String script) {
      Context context = Context.enter();
      try {
         Scriptable scope = scopes.computeIfAbsent(runtimeId, id -> context.initStandardObjects());
         return Context.jsToJava(context.evaluateString(scope, script, "script", 1, null), Object.class);
      } finally {
         Context.exit();
      }
   }
}
