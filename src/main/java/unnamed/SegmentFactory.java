/*
 * Wraps the createSegment function of BufferedChannelKt as a two-argument function object, shared
 * through INSTANCE, that builds the next ChannelSegment from an id and the previous segment.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlinx.coroutines.channels.BufferedChannelKt;
import kotlinx.coroutines.channels.ChannelSegment;

public final class SegmentFactory extends FunctionReferenceImpl implements Function2 {
    public static final SegmentFactory INSTANCE = new SegmentFactory(2, BufferedChannelKt.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public SegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object previous) {
        long segmentId = ((Number) id).longValue();
        ChannelSegment previousSegment = (ChannelSegment) previous;
        // The new segment joins the previous segment's channel, so previous must be non-null; a
        // null value would fail at getChannel.
        return new ChannelSegment(segmentId, previousSegment, previousSegment.getChannel(), 0);
    }
}
