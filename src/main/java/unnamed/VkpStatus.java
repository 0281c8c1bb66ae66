/*
 * Empty final class; its instances compare only by identity.
 */
package unnamed;

public final class VkpStatus {
}
