package com.garroro.app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService", f = "FloatingBallService.kt", l = 2887, m = "ensureHostScreenCaptureReady")
public final class EnsureScreenCaptureContinuation extends ContinuationImpl {

    public int resultLabel;

    public final FloatingBallService service;

    public Object result;

    public EnsureScreenCaptureContinuation(FloatingBallService floatingBallService, ContinuationImpl continuation) {
        super(continuation);
        this.service = floatingBallService;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit of resultLabel is set on every resumption before re-entering
        // ensureHostScreenCaptureReady with this object.
        this.resultLabel |= Integer.MIN_VALUE;
        FloatingBallService instance = FloatingBallService.getInstance();
        return this.service.ensureHostScreenCaptureReady(this);
    }
}
