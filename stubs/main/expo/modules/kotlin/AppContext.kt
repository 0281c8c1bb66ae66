// Stand-in for Expo's AppContext: the React context, the current activity and the cache directory.
package expo.modules.kotlin

import android.app.Activity
import com.facebook.react.bridge.ReactApplicationContext
import java.io.File

class AppContext(reactContext: ReactApplicationContext?, val cacheDirectory: File) {
  // b holds the React context; its f() gives it.
  @JvmField
  val b = ContextHolder(reactContext)

  // d() is the current activity.
  fun d(): Activity? = b.f()?.currentActivity

  class ContextHolder(private val context: ReactApplicationContext?) {
    fun f() = context
  }
}
