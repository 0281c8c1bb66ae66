// Stand-in for Expo's module definition: it keeps the module's functions so that the host can call
// them by name (call) and hand it activity results (onActivityResult).
package expo.modules.kotlin.modules

import android.app.Activity
import kotlinx.coroutines.runBlocking
import unnamed.ActivityResultEvent
import unnamed.Promise

@Suppress("FunctionName", "UNCHECKED_CAST")
class ModuleDefinition {
  var name = ""
  private val functions = HashMap<String, (Array<out Any?>) -> Any?>()
  private val activityResultHandlers = ArrayList<(Activity, ActivityResultEvent) -> Unit>()

  fun Name(name: String) {
    this.name = name
  }

  fun <R> Function(name: String, body: () -> R) {
    functions[name] = { body() }
  }

  // Extensions rank below members, so a lambda without parameters takes the Function above.
  fun <R, P0> ModuleDefinition.Function(name: String, body: (P0) -> R) {
    functions[name] = { body(it[0] as P0) }
  }

  fun <R, P0, P1> ModuleDefinition.Function(name: String, body: (P0, P1) -> R) {
    functions[name] = { body(it[0] as P0, it[1] as P1) }
  }

  // The host passes the promise as the last argument.
  fun AsyncFunction(name: String, body: (Promise) -> Any?) {
    functions[name] = { body(it.last() as Promise) }
  }

  fun AsyncFunction(name: String) = AsyncFunctionBuilder(name)

  inner class AsyncFunctionBuilder(private val name: String) {
    infix fun <R, P0> Coroutine(body: suspend (P0) -> R) {
      functions[name] = { runBlocking { body(it[0] as P0) } }
    }

    infix fun <R, P0, P1> Coroutine(body: suspend (P0, P1) -> R) {
      functions[name] = { runBlocking { body(it[0] as P0, it[1] as P1) } }
    }

    infix fun <R, P0, P1, P2> Coroutine(body: suspend (P0, P1, P2) -> R) {
      functions[name] = { runBlocking { body(it[0] as P0, it[1] as P1, it[2] as P2) } }
    }
  }

  fun OnActivityResult(body: (Activity, ActivityResultEvent) -> Unit) {
    activityResultHandlers += body
  }

  fun call(name: String, vararg args: Any?): Any? = functions.getValue(name)(args)

  fun onActivityResult(activity: Activity, event: ActivityResultEvent) =
    activityResultHandlers.forEach { it(activity, event) }
}

fun ModuleDefinition(block: ModuleDefinition.() -> Unit) = ModuleDefinition().apply(block)
