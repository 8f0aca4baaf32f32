package com.garroro.app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService$createToolbarRunCoordinator$1", f = "FloatingBallService.kt", l = 942, m = "runExplore")
public final class RunExploreContinuation extends ContinuationImpl {

    public int resultLabel;

    public final FloatingBallController coordinator;

    public Object result;

    public RunExploreContinuation(FloatingBallController floatingBallController, ContinuationImpl continuation) {
        super(continuation);
        this.coordinator = floatingBallController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of resultLabel is set on every resumption before re-entering runExplore.
        // The state travels in this object, so the arguments are null and 0.
        this.resultLabel |= Integer.MIN_VALUE;
        return this.coordinator.runExplore(null, 0L, null, this);
    }
}
