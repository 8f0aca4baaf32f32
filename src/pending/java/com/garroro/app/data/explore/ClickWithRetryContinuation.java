/*
 * Holds the suspended state of DisplayPortImpl.clickWithRetry as its Kotlin continuation, so the
 * method can resume after a suspension.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.VirtualBackgroundVerifyPorts$DisplayPortImpl", f = "VirtualBackgroundVerifyPorts.kt", l = {341, 342}, m = "clickWithRetry")
public final class ClickWithRetryContinuation extends ContinuationImpl {
    public VirtualBackgroundVerifyPorts.DisplayPortImpl L$0;
    public VerifyStep L$1;
    // A boolean and an int are saved with the port and the VerifyStep, keeping the method's locals
    // intact while it waits.
    public boolean Z$0;
    public int I$0;
    public int label;
    public Object result;
    public final VirtualBackgroundVerifyPorts.DisplayPortImpl this$0;

    public ClickWithRetryContinuation(VirtualBackgroundVerifyPorts.DisplayPortImpl displayPort, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = displayPort;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit of label marks this as a resumption before clickWithRetry runs again with
        // this continuation.
        return this.this$0.clickWithRetry(null, false, this);
    }
}
