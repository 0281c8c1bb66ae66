/*
 * Extends Provider with one accessor for the Store it exposes.
 */
package unnamed;

public interface StateProvider extends Provider {
    Store getStore();
}
