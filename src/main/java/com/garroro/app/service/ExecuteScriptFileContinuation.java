package com.garroro.app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService$createToolbarRunCoordinator$1", f = "FloatingBallService.kt", l = 871, m = "executeScriptFile")
public final class ExecuteScriptFileContinuation extends ContinuationImpl {

    public FloatingBallController cachedCoordinator;

    public int resultLabel;

    public final FloatingBallController coordinator;

    public Object result;

    public ExecuteScriptFileContinuation(FloatingBallController floatingBallController, ContinuationImpl continuation) {
        super(continuation);
        this.coordinator = floatingBallController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of resultLabel is set on every resumption before re-entering
        // executeScriptFile. The state travels in this object, so the argument is null.
        this.resultLabel |= Integer.MIN_VALUE;
        return this.coordinator.executeScriptFile(null, this);
    }
}
