// Stand-in for Expo's CodedException: the error a module hands to JS.
package expo.modules.kotlin.exception

open class CodedException(message: String?, cause: Throwable? = null) : Exception(message, cause)
