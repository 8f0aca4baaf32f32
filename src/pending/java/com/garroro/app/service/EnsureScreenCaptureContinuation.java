package com.garroro.app.service;

import K7.c_2;
import K7.e_2;

@e_2(c = "com.garroro.app.service.FloatingBallService", f = "FloatingBallService.kt", l = 2887, m = "ensureHostScreenCaptureReady")
public final class EnsureScreenCaptureContinuation extends c_2 {

    public int resultLabel;

    public final FloatingBallService service;

    public Object result;

    public EnsureScreenCaptureContinuation(FloatingBallService floatingBallService, c_2 continuation) {
        super(continuation);
        this.service = floatingBallService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of resultLabel is set on every resumption before re-entering
        // ensureHostScreenCaptureReady with this object.
        this.resultLabel |= Integer.MIN_VALUE;
        FloatingBallService instance = FloatingBallService.instance;
        return this.service.ensureHostScreenCaptureReady(this);
    }
}
