/*
 * Declares a callback that takes a value plus a context object and returns nothing.
 */
package unnamed;

public interface ArgHandler {
   void handle(Object value, Object context);
}
