/*
 * A suspend lambda of arity two, used by VirtualBackgroundVerifyPorts, that maps a DisplaySelector
 * to the result of screenState.checkState for that selector with false as the second argument.
 * invoke builds a fresh instance through create, storing the selector in value, then runs
 * invokeSuspend on it with Unit, so each invocation gets its own state. invokeSuspend calls
 * checkState directly, with no continuation, after rethrowing a failed resume result.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

// Block run by beforeStepGuard: asks the device state machine about the given display.
@DebugMetadata(m = "invokeSuspend", c = "com.garroro.app.data.explore.VirtualBackgroundVerifyPorts$beforeStepGuard$result$1$1", l = {  }, f = "VirtualBackgroundVerifyPorts.kt")
public final class BeforeStepGuardLambda extends SuspendLambda implements Function2<Object, Object, Object>
{
    // Holds the DisplaySelector given to create; read back in invokeSuspend.
    public Object value;
    public final VirtualBackgroundVerifyPorts owner;

    public BeforeStepGuardLambda(final VirtualBackgroundVerifyPorts virtualBackgroundVerifyPorts, final Continuation<? super BeforeStepGuardLambda> continuation) {
        // Arity 2 counts the selector and the continuation.
        super(2, (Continuation)continuation);
        this.owner = virtualBackgroundVerifyPorts;
    }

    @Override
    public final Continuation<kotlin.Unit> create(final Object value, final Continuation<?> continuation) {
        // Each create makes a new instance that carries its own argument in value, so separate
        // invocations never share it.
        final BeforeStepGuardLambda beforeStepGuardContinuation = new BeforeStepGuardLambda(this.owner, (Continuation)continuation);
        beforeStepGuardContinuation.value = value;
        return (Continuation)beforeStepGuardContinuation;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The cast to DisplaySelector means any other argument type throws ClassCastException.
        return ((BeforeStepGuardLambda)(Object)this.create((DisplaySelector)o, (Continuation)o2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows if the resume result carries a failure, before the state machine is touched.
        kotlin.ResultKt.throwOnFailure(o);
        final DisplaySelector displaySelector = (DisplaySelector)this.value;
        final ExplorerDeviceStateMachineImpl deviceStateMachine = this.owner.screenState;
        // false is passed as the second argument on every call.
        return deviceStateMachine.checkState(displaySelector, false);
    }
}
