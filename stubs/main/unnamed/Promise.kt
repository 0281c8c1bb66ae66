// Stand-in for Expo's Promise: keeps what the module settled it with.
package unnamed

import expo.modules.kotlin.exception.CodedException

class Promise {
  var value: Any? = null
  var error: CodedException? = null

  // f resolves the promise.
  fun f(value: Any?) {
    this.value = value
  }

  // g rejects the promise.
  fun g(error: CodedException) {
    this.error = error
  }
}
