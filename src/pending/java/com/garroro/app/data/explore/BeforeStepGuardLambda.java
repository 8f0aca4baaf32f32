package com.garroro.app.data.explore;

import kotlin.coroutines.Continuation;

import K7.e_2;
import K7.i_2;
import S7.o_2;

// Block run by beforeStepGuard: asks the device state machine about the given display.
@e_2(m = "invokeSuspend", c = "com.garroro.app.data.explore.VirtualBackgroundVerifyPorts$beforeStepGuard$result$1$1", l = {  }, f = "VirtualBackgroundVerifyPorts.kt")
public final class BeforeStepGuardLambda extends i_2 implements o_2
{
    public Object value;
    public final VirtualBackgroundVerifyPorts owner;

    public BeforeStepGuardLambda(final VirtualBackgroundVerifyPorts virtualBackgroundVerifyPorts, final Continuation<? super BeforeStepGuardLambda> continuation) {
        this.owner = virtualBackgroundVerifyPorts;
        super(2, (Continuation)continuation);
    }

    @Override
    public final Continuation<D7.D_2> create(final Object value, final Continuation<?> continuation) {
        // A fresh instance is built per call, so the value from one invocation never reaches
        // another.
        final BeforeStepGuardLambda beforeStepGuardContinuation = new BeforeStepGuardLambda(this.owner, (Continuation)continuation);
        beforeStepGuardContinuation.value = value;
        return (Continuation)beforeStepGuardContinuation;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        // The first argument must be a DisplaySelector, or this cast throws ClassCastException.
        return ((BeforeStepGuardLambda)(Object)this.create((DisplaySelector)o, (Continuation)o2)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        D7.p_2.b(o);
        // The value was stored by create just before this method runs.
        final DisplaySelector displaySelector = (DisplaySelector)this.value;
        final ExplorerDeviceStateMachineImpl deviceStateMachine = this.owner.screenState;
        // Passes false as the second argument of checkState and returns its result unchanged.
        return deviceStateMachine.checkState(displaySelector, false);
    }
}
