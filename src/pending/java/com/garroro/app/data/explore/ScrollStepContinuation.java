/*
 * Holds the suspended state of DisplayPortImpl.scrollStep as its Kotlin continuation, so the
 * method can resume after its suspension point.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.VirtualBackgroundVerifyPorts$DisplayPortImpl", f = "VirtualBackgroundVerifyPorts.kt", l = 237, m = "scrollStep")
public final class ScrollStepContinuation extends ContinuationImpl {
    public VirtualBackgroundVerifyPorts.DisplayPortImpl L$0;
    public VerifyStep L$1;
    /**
     * One int is saved with the port and the VerifyStep, keeping the method's locals intact while
     * it is suspended.
     */
    public int I$0;
    public int label;
    public Object result;
    public final VirtualBackgroundVerifyPorts.DisplayPortImpl this$0;

    public ScrollStepContinuation(VirtualBackgroundVerifyPorts.DisplayPortImpl displayPort, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = displayPort;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Flagging the sign bit of label marks this as a resumption of scrollStep.
        return this.this$0.scrollStep(null, this);
    }
}
