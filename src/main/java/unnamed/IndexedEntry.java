/*
 * Node of an entry chain: a fixed index, a settable type and an inner link.
 */
package unnamed;

public final class IndexedEntry {
   public final int index;
   public Class<?> type;
   public IndexedEntry inner;

   public IndexedEntry(int index) {
      this.index = index;
   }
}
