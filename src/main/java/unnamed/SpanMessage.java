/*
 * Defines a message type with five scalar fields whose behaviour is served by dispatchMethod; the
 * static block creates the shared default instance and registers it with BaseMessage.
 */
package unnamed;

public final class SpanMessage extends BaseMessage {
    private static final SpanMessage DEFAULT_INSTANCE;
    private int mode_;
    private float alpha_;
    private float offsetX_;
    private float offsetY_;
    private float scale_;

    static {
        SpanMessage instance = new SpanMessage();
        DEFAULT_INSTANCE = instance;
        BaseMessage.registerDefault(SpanMessage.class, instance);
    }

    @Override
    public final Object dispatchMethod(int methodToInvoke, BaseMessage message) {
        // Codes are shifted down by one: 1 returns byte 1, 3 the layout, 4 a new empty instance, 5
        // a builder, 6 the default instance, and 2 or any other code returns null.
        switch (methodToInvoke - 1) {
            case 0:
                return (byte) 1;
            case 2:
                return new MessageLayout(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", ""});
            case 3:
                return new SpanMessage();
            case 4:
                return new MessageBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
            default:
                return null;
        }
    }
}
