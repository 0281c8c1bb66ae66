/*
 * An argument handler with one shared instance that rejects every value it gets. A null value
 * raises NullPointerException and any other value raises ClassCastException.
 */
package unnamed;

public final class NullArgGuard implements ArgHandler {
   public static final NullArgGuard INSTANCE = new NullArgGuard();

   // This handler never completes normally: it always throws.
   @Override
   public void handle(Object value, Object context) {
      if (value == null) {
         // The context is cast before the throw, so a context of another type fails here with
         // ClassCastException instead.
         HandlerContext handlerContext = (HandlerContext) context;
         throw null;
      }
      throw new ClassCastException();
   }

   static {
      // Runs once at class load: three attach calls on EncodedValue.class nest around an
      // IndexedEntry(1), with indices 2 and 3 applied between them.
      ChainBuilder.finish(
      ChainBuilder.attach(
         EncodedValue.class,
         ChainBuilder.index(
         ChainBuilder.attach(
            EncodedValue.class,
            ChainBuilder.index(ChainBuilder.attach(EncodedValue.class, new IndexedEntry(1)), 2)), 3)));
   }

}
