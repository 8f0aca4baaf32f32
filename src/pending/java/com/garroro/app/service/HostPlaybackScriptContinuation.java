/*
 * Resumption frame for executeHostGeneratedPlaybackScript-gIAlu-s; unlike the other frames in the
 * package, it boxes a finished result in kotlin.Result before returning it.
 */
package com.garroro.app.service;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService", f = "FloatingBallService.kt", l = {2480}, m = "executeHostGeneratedPlaybackScript-gIAlu-s")
public final class HostPlaybackScriptContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FloatingBallService this$0;

    public HostPlaybackScriptContinuation(FloatingBallService serviceVar, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = serviceVar;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        Object objK;
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        objK = this.this$0.executeHostGeneratedPlaybackScript(null, this);
        // The suspension marker passes through as is; any other value is wrapped in Result, so a
        // caller resuming through this frame receives a Result rather than the raw value.
        return objK == CoroutineSingletons.COROUTINE_SUSPENDED ? objK : new Result(objK);
    }
}
