package unnamed;

import kotlin.jvm.functions.Function2;

public final class StartedCoroutine extends wd3 {
    public int state;
    public final Function2 block;
    public final a40 receiver;

    public StartedCoroutine(a40 continuation, a40 receiver, Function2 block) {
        super(continuation);
        this.block = block;
        this.receiver = receiver;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        int i = this.state;
        if (i == 0) {
            this.state = 1;
            fc6.b(obj);
            Function2 function2 = this.block;
            m64.d(2, function2);
            return function2.invoke(this.receiver, this);
        }
        if (i != 1) {
            StateErrors.illegalState("This coroutine had already completed");
            return null;
        }
        this.state = 2;
        fc6.b(obj);
        return obj;
    }
}
