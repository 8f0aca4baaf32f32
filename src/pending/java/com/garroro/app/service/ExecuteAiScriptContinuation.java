package com.garroro.app.service;

import K7.c_2;
import K7.e_2;

@e_2(c = "com.garroro.app.service.FloatingBallService$createToolbarRunCoordinator$1", f = "FloatingBallService.kt", l = 843, m = "executeAiScript")
public final class ExecuteAiScriptContinuation extends c_2 {

    public FloatingBallController cachedCoordinator;

    public int resultLabel;

    public final FloatingBallController coordinator;

    public Object result;

    public ExecuteAiScriptContinuation(FloatingBallController floatingBallController, c_2 continuation) {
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
