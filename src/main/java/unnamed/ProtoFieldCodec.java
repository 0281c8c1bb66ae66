package unnamed;

public final class ProtoFieldCodec implements ArgHandler {
    public static final ProtoFieldCodec INSTANCE;

    @Override
    public final void accept(Object value, Object context) {
        if (value == null) {
            Arguments arguments = (Arguments) context;
            throw null;
        }
        throw new ClassCastException();
    }

    static {
        INSTANCE = new ProtoFieldCodec();
        ProtoBuilder.build(ProtoBuilder.message(ProtoMessage.class, ProtoBuilder.field(ProtoBuilder.message(ProtoMessage.class, ProtoBuilder.field(ProtoBuilder.message(ProtoMessage.class, ProtoBuilder.field(ProtoBuilder.message(ProtoMessage.class, new FieldFlags(1)), 2)), 3)), 4)));
    }
}
