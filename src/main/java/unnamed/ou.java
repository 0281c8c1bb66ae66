package unnamed;

import kotlinx.coroutines.channels.Channel;

// A channel segment: its id, the previous segment, its channel (g) and the pointers to it.
public final class ou {
   public final long id;
   public final ou prev;
   public final Channel g;
   public final int pointers;

   public ou(long id, ou prev, Channel channel, int pointers) {
      this.id = id;
      this.prev = prev;
      this.g = channel;
      this.pointers = pointers;
   }
}
