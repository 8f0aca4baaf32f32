/*
 * Resumption frame for the static executePlaybackActionWithIntentSemanticsLocked of
 * FloatingBallService; it keeps only the label, the last result and the owning service across
 * suspensions.
 */
package com.garroro.app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService", f = "FloatingBallService.kt", l = {2507, 2512, 2520}, m = "executePlaybackActionWithIntentSemanticsLocked")
public final class PlaybackActionContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FloatingBallService this$0;

    public PlaybackActionContinuation(FloatingBallService serviceVar, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = serviceVar;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the instance-method frames, this calls a static helper and passes the service
        // explicitly as its first argument, with this frame as the continuation.
        return FloatingBallService.executePlaybackActionWithIntentSemanticsLocked(this.this$0, null, this);
    }
}
