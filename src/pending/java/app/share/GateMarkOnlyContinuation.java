/*
 * One-argument suspend lambda that runs the gate check and reports success. invoke gets a fresh
 * instance bound to the given continuation through create and runs its body at once with Unit. It
 * returns TRUE whatever the body returned. An exception from the check still reaches the caller.
 */
package app.share;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

/**
 * Suspend body of {@code AntiHookGate2.gateMarkOnly}.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.AntiHookGate2$gateMarkOnly$2", f = "AntiHookGate2.kt", l = {}, m = "invokeSuspend")
public final class GateMarkOnlyContinuation extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function1<Object, Object> {
    // Not meant to be used; always throws.
    public GateMarkOnlyContinuation() {
        super(0);
        throw null;
    }

    public GateMarkOnlyContinuation(int arity, Continuation completion) {
        // Arity 1: the lambda's only argument is its continuation.
        super(arity, completion);
    }

    @Override
    public final Continuation<kotlin.Unit> create(Continuation<?> completion) {
        return (Continuation<kotlin.Unit>) (Continuation) new GateMarkOnlyContinuation(1, completion);
    }

    @Override
    public final Object invoke(Object o) {
        ((GateMarkOnlyContinuation) (Object) create((Continuation) o)).invokeSuspend(kotlin.Unit.INSTANCE);
        return Boolean.TRUE;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspendMarker = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(result);

        // getClass() throws NullPointerException if instance is null, before runCheck is reached.
        AntiHookGate2.instance.getClass();
        AntiHookGate2.runCheck();
        Boolean result2 = Boolean.TRUE;
        return result2;
    }
}
