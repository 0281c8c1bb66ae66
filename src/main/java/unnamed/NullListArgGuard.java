package unnamed;

public final class NullListArgGuard implements ArgHandler {
   public static final NullListArgGuard INSTANCE = new NullListArgGuard();

   static {
      ChainBuilder.finish(
      ChainBuilder.attachNested(
         EncodedList.class,
         ChainBuilder.indexNested(ChainBuilder.attachNested(EncodedList.class, new ListEntry(1)), 2)));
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
