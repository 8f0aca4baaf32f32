package com.garroro.app.service;

import K7.c_2;
import K7.e_2;

@e_2(c = "com.garroro.app.service.FloatingBallService$createToolbarRunCoordinator$1", f = "FloatingBallService.kt", l = 942, m = "runExplore")
public final class RunExploreContinuation extends c_2 {

    public int resultLabel;

    public final FloatingBallController coordinator;

    public Object result;

    public RunExploreContinuation(FloatingBallController floatingBallController, c_2 continuation) {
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
