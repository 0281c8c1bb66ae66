/*
 * Holds the default message instance it was built for, unchanged.
 */
package unnamed;

public final class MessageBuilder {
   public final BaseMessage defaultInstance;

   public MessageBuilder(BaseMessage defaultInstance) {
      this.defaultInstance = defaultInstance;
   }
}
