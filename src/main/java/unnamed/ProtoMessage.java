/*
 * A message type with one shared default instance, registered with BaseMessage at class load. Its
 * four numeric fields and title, which starts as an empty string, are only reached through the
 * layout that dispatchMethod returns.
 */
package unnamed;

public final class ProtoMessage extends BaseMessage {
   private static final ProtoMessage DEFAULT_INSTANCE;
   private int pageCount;
   private float scaleX;
   private int pageIndex;
   private float scaleY;
   private String title = "";

   static {

      DEFAULT_INSTANCE = new ProtoMessage();

      BaseMessage.registerDefault(ProtoMessage.class, DEFAULT_INSTANCE);
  }

  public static ProtoMessage getDefaultInstance() {
      return DEFAULT_INSTANCE;
  }

  @Override
  public final Object dispatchMethod(int method, BaseMessage arg) {
      // Codes are shifted down by one: 1 gives byte 1, 3 gives the layout, 4 a fresh instance, 5 a
      // builder, 6 the default instance, and 2 or any other code gives null.
      switch (method - 1) {
         case 0:
            return (byte)1;
         case 1:
         default:
            return null;
         case 2:
            return new MessageLayout(DEFAULT_INSTANCE, "",
            new Object[]{"", "", ValueVerifier.DEFAULT, "", "", ""});
         case 3:
            return new ProtoMessage();
         case 4:
            return new MessageBuilder(DEFAULT_INSTANCE);
         case 5:
            return DEFAULT_INSTANCE;
      }
   }

}
