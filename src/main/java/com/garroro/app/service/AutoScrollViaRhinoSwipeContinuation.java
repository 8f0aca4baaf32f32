/*
 * Holds the resumption state for the suspending executeAutoScrollViaRhinoSwipe of
 * FloatingBallService, keeping only the label, the last result and the owning service between its
 * suspension points.
 */
package com.garroro.app.service;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService", f = "FloatingBallService.kt", l = {2533, 2536, 2539, 2564}, m = "executeAutoScrollViaRhinoSwipe")
public final class AutoScrollViaRhinoSwipeContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final FloatingBallService this$0;

    public AutoScrollViaRhinoSwipeContinuation(FloatingBallService serviceVar, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = serviceVar;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the top bit tells the called method that this frame is being resumed rather than
        // newly created, while the lower bits still hold the suspension point reached.
        this.label |= Integer.MIN_VALUE;
        // The value returned is either the method's result or the suspension marker, and it goes
        // back to the caller unchanged.
        return this.this$0.executeAutoScrollViaRhinoSwipe(null, this);
    }
}
