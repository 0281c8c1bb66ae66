/*
 * Provides a singleton argument handler whose handle never returns normally, and when the class
 * loads it builds a ProtoMessage chain indexed 1 to 4.
 */
package unnamed;

public final class ProtoFieldCodec implements ArgHandler {
    public static final ProtoFieldCodec INSTANCE;

    @Override
    public final void handle(Object value, Object context) {
        // A null value reaches throw null, a NullPointerException, unless the context cast fails
        // first; any non-null value throws ClassCastException.
        if (value == null) {
            HandlerContext handlerContext = (HandlerContext) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ProtoFieldCodec();
        ChainBuilder.finish(ChainBuilder.attach(ProtoMessage.class, ChainBuilder.index(ChainBuilder.attach(ProtoMessage.class, ChainBuilder.index(ChainBuilder.attach(ProtoMessage.class, ChainBuilder.index(ChainBuilder.attach(ProtoMessage.class, new IndexedEntry(1)), 2)), 3)), 4)));
    }
}
