/*
 * A handler with one shared instance that throws on every call: NullPointerException for a null
 * value, ClassCastException otherwise.
 */
package unnamed;

public final class NullListArgGuard implements ArgHandler {
   public static final NullListArgGuard INSTANCE = new NullListArgGuard();

   static {
      // Two levels of nesting: attach on EncodedList.class around IndexedEntry(1), then index 2,
      // then attach again.
      ChainBuilder.finish(
      ChainBuilder.attach(
         EncodedList.class,
         ChainBuilder.index(ChainBuilder.attach(EncodedList.class, new IndexedEntry(1)), 2)));
   }

   // This handler never completes normally: it always throws.
   @Override
   public void handle(Object value, Object context) {
      if (value == null) {
         HandlerContext handlerContext = (HandlerContext) context;
         throw null;
      }
      throw new ClassCastException();
   }
}
