package com.garroro.app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService$createToolbarRunCoordinator$1", f = "FloatingBallService.kt", l = 833, m = "executeClickerStep")
public final class ExecuteClickerStepContinuation extends ContinuationImpl {

    public int resultLabel;

    public final FloatingBallController coordinator;

    public Object result;

    public ExecuteClickerStepContinuation(FloatingBallController floatingBallController, ContinuationImpl continuation) {
        super(continuation);
        this.coordinator = floatingBallController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of resultLabel is set on every resumption before re-entering
        // executeClickerStep. The state travels in this object, so the argument is null.
        this.resultLabel |= Integer.MIN_VALUE;
        return this.coordinator.executeClickerStep(null, this);
    }
}
