/*
 * Builds IndexedEntry chains: index wraps an entry inside a new outer one, attach sets a type in
 * place, finish returns it unchanged.
 */
package unnamed;

public final class ChainBuilder {
   public static IndexedEntry attach(Class<?> type, IndexedEntry entry) {
      entry.type = type;
      return entry;
   }

   public static IndexedEntry index(IndexedEntry entry, int index) {
      IndexedEntry outer = new IndexedEntry(index);
      outer.inner = entry;
      return outer;
   }

   public static IndexedEntry finish(IndexedEntry entry) {
      return entry;
   }
}
