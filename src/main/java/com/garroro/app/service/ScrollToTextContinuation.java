/*
 * Keeps executeScrollToTextViaLormeRex resumable: the method saves its state in this frame each
 * time it suspends, and invokeSuspend re-enters it with the frame so execution continues at the
 * stored label.
 */
package com.garroro.app.service;

import java.io.File;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Resumption frame for executeScrollToTextViaLormeRex; the I$, L$ and Z$ fields carry its locals
 * across each suspension.
 */
@DebugMetadata(c = "com.garroro.app.service.FloatingBallService", f = "FloatingBallService.kt", l = {2798, 2834, 2836, 2845, 2851, 2853, 2856}, m = "executeScrollToTextViaLormeRex")
public final class ScrollToTextContinuation extends ContinuationImpl {
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public int I$4;
    public int I$5;
    // Suspension point reached; the top bit is set by invokeSuspend to mark re-entry.
    public int label;
    public FloatingBallService L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public File L$4;
    public boolean Z$0;
    public Object result;
    // The owning service, required because the resumed method is an instance method on it.
    public final FloatingBallService this$0;

    public ScrollToTextContinuation(FloatingBallService serviceVar, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = serviceVar;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // This method takes two leading arguments, unlike the control variant, and both are passed
        // as null here; the return value is forwarded as is.
        return this.this$0.executeScrollToTextViaLormeRex(null, null, this);
    }
}
