/*
 * Four visibility levels; ordinals follow declaration order, PUBLIC first and INTERNAL last.
 */
package unnamed;

public enum Visibility {
   PUBLIC,
   PRIVATE,
   PROTECTED,
   INTERNAL;

	private Visibility() {
	}
}
