package unnamed;

import java.util.Objects;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.FunctionReferenceImpl;

public final class SegmentFactory extends FunctionReferenceImpl implements Function2 {
    public static final SegmentFactory INSTANCE = new SegmentFactory(2, ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

    public SegmentFactory(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }

    @Override
    public final Object invoke(Object id, Object previous) {
        long segmentId = ((Number) id).longValue();
        ou previousSegment = (ou) previous;
        ou defaultSegment = ChannelSegments.DEFAULT_SEGMENT;
        return new ou(segmentId, previousSegment, Objects.requireNonNull(previousSegment.g), 0);
    }
}
