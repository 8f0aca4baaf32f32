/*
 * Holds the suspended state of DisplayPortImpl.nativeStep as its Kotlin continuation, so that
 * method can resume after its suspension point.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.VirtualBackgroundVerifyPorts$DisplayPortImpl", f = "VirtualBackgroundVerifyPorts.kt", l = 156, m = "nativeStep")
public final class NativeStepContinuation extends ContinuationImpl {
    /**
     * Only the port and the current VerifyStep are saved across the suspension.
     */
    public VirtualBackgroundVerifyPorts.DisplayPortImpl L$0;
    public VerifyStep L$1;
    public int label;
    public Object result;
    public final VirtualBackgroundVerifyPorts.DisplayPortImpl this$0;

    public NativeStepContinuation(VirtualBackgroundVerifyPorts.DisplayPortImpl displayPort, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = displayPort;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Setting the sign bit of label tells nativeStep it is resuming, and this continuation is
        // passed back in.
        return this.this$0.nativeStep(null, this);
    }
}
