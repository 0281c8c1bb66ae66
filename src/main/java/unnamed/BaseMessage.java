/*
 * Abstract message base with one process-wide, concurrent map from each class to its registered
 * default instance; subclasses answer integer dispatch codes.
 */
package unnamed;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseMessage {
   public static final Map<Class<?>, BaseMessage> defaultInstances = new ConcurrentHashMap<>();

   /**
    * A second registration for the same type replaces the earlier instance.
    */
   public static void registerDefault(Class<?> type, BaseMessage instance) {
      defaultInstances.put(type, instance);
   }

   public abstract Object dispatchMethod(int method, BaseMessage arg);
}
