// Stand-in for Expo's Module base class: the host sets appContext and reads definition().
package unnamed

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.ModuleDefinition

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinition
}
