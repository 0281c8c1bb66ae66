/*
 * Runs a script synchronously on a web view's JSI runtime as a suspend function that ignores its
 * scope.
 */
package unnamed

import expo.modules.webview.DomWebView
import kotlinx.coroutines.CoroutineScope

class JsiEvalSuspendLambda(
  private val view: DomWebView,
  private val runtimeId: Int,
  private val script: String
) : suspend (CoroutineScope) -> Any? {
  override suspend fun invoke(scope: CoroutineScope): Any? = view.nativeJsiEvalSync(runtimeId, script)
}
