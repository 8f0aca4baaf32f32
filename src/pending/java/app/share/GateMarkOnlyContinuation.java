package app.share;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Suspend body of {@code AntiHookGate2.gateMarkOnly}.
 */
@K7.e_2(c = "com.garroro.app.data.share.AntiHookGate2$gateMarkOnly$2", f = "AntiHookGate2.kt", l = {}, m = "invokeSuspend")
public final class GateMarkOnlyContinuation extends K7.i_2 implements Function1<Object, Object> {
    // Not meant to be used; always throws.
    public GateMarkOnlyContinuation() {
        super(0);
        throw null;
    }

    public GateMarkOnlyContinuation(int arity, Continuation completion) {
        super(arity, completion);
    }

    @Override
    public final Continuation<D7.D_2> create(Continuation<?> completion) {
        return (Continuation<D7.D_2>) (Continuation) new GateMarkOnlyContinuation(1, completion);
    }

    @Override
    public final Object invoke(Object o) {
        ((GateMarkOnlyContinuation) (Object) create((Continuation) o)).invokeSuspend(D7.D_2.a);
        // Always reports TRUE. A failure can only reach the caller as an exception thrown during
        // invokeSuspend.
        return Boolean.TRUE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        J7.a_2 suspendMarker = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(result);

        AntiHookGate2.instance.getClass();
        // runCheck() returns nothing that is inspected here. If it throws, the exception
        // propagates instead of TRUE being returned.
        AntiHookGate2.runCheck();
        Boolean result2 = Boolean.TRUE;
        return result2;
    }
}
