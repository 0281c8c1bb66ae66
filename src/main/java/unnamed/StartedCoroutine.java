/*
 * Runs a two-argument suspending block as a continuation with three states: the first resume calls
 * the block with receiver and this continuation, the next resume returns the delivered result, and
 * any later resume fails as already completed.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.TypeIntrinsics;

public final class StartedCoroutine extends ContinuationImpl {
    public int state;
    public final Function2 block;
    public final Continuation receiver;

    public StartedCoroutine(Continuation continuation, Continuation receiver, Function2 block) {
        super(continuation);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.state;
        if (i == 0) {
            this.state = 1;
            ResultKt.throwOnFailure(obj);
            TypeIntrinsics.beforeCheckcastToFunctionOfArity(this.block, 2);
            // If the block suspends, its suspension marker is returned, and the next resume
            // arrives in state 1 carrying the block's result.
            return this.block.invoke(this.receiver, this);
        }
        if (i != 1) {
            StateErrors.illegalState("This coroutine had already completed");
            return null;
        }
        this.state = 2;
        ResultKt.throwOnFailure(obj);
        return obj;
    }
}
