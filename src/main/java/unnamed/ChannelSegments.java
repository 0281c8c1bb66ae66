package unnamed;

public final class ChannelSegments {
   // The segment that stands for none.
   public static final ou DEFAULT_SEGMENT = new ou(-1, null, null, 0);
}
