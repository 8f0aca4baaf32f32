package com.garroro.app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService$createToolbarRunCoordinator$1", f = "FloatingBallService.kt", l = 843, m = "executeAiScript")
public final class ExecuteAiScriptContinuation extends ContinuationImpl {

    public FloatingBallController cachedCoordinator;

    public int resultLabel;

    public final FloatingBallController coordinator;

    public Object result;

    public ExecuteAiScriptContinuation(FloatingBallController floatingBallController, ContinuationImpl continuation) {
        super(continuation);
        this.coordinator = floatingBallController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of resultLabel is set on every resumption before re-entering
        // executeAiScript. The state travels in this object, so the first argument is null.
        this.resultLabel |= Integer.MIN_VALUE;
        return this.coordinator.executeAiScript(null, this);
    }
}
