/*
 * Helpers that always throw: fail throws IllegalArgumentException, error throws
 * NullPointerException, each with the message.
 */
package unnamed;

public final class Logger {
   public static void fail(String message) {
      throw new IllegalArgumentException(message);
   }

   public static void error(String message) {
      throw new NullPointerException(message);
   }
}
