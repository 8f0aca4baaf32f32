/*
 * Keeps executeScrollToControlViaLormeRex resumable: each time that method suspends, its state is
 * saved in this frame, and invokeSuspend calls the method again with the frame so it continues
 * where it stopped.
 */
package com.garroro.app.service;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Resumption frame for executeScrollToControlViaLormeRex; the I$, L$ and Z$ fields carry its ints,
 * references and flag across each suspension.
 */
@DebugMetadata(c = "com.garroro.app.service.FloatingBallService", f = "FloatingBallService.kt", l = {2715, 2753, 2755, 2764, 2770, 2772, 2775}, m = "executeScrollToControlViaLormeRex")
public final class ScrollToControlContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public int I$5;
    // Holds the suspension point reached; invokeSuspend also sets its top bit before re-entry to
    // mark the call as a resumption.
    public int label;
    public FloatingBallService L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public File L$4;
    public boolean Z$0;
    public Object result;
    // The owning service, needed because invokeSuspend continues by calling an instance method on
    // it.
    public final FloatingBallService this$0;

    public ScrollToControlContinuation(FloatingBallService serviceVar, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = serviceVar;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The method's result, or the suspension marker if it suspends again, is returned
        // unchanged; this frame keeps no result of its own beyond the result field.
        return this.this$0.executeScrollToControlViaLormeRex(null, this);
    }
}
