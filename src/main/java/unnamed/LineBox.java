/*
 * Final subclass of LineBoxParcels that adds no members of its own.
 */
package unnamed;

public final class LineBox extends LineBoxParcels {
}
