/*
 * Holds the suspended state of DisplayPortImpl.clickStep as its Kotlin continuation, keeping its
 * locals across suspensions so the method resumes where it paused.
 */
package com.garroro.app.data.explore;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.VirtualBackgroundVerifyPorts$DisplayPortImpl", f = "VirtualBackgroundVerifyPorts.kt", l = {111, 121, 129}, m = "clickStep")
public final class ClickStepContinuation extends ContinuationImpl {
    // Two ints, a port, a VerifyStep, a list, a ClickTargets.Candidate, a long array and one long
    // are the locals that survive each suspension.
    public int I$0;
    public int I$1;
    public VirtualBackgroundVerifyPorts.DisplayPortImpl L$0;
    public VerifyStep L$1;
    public ArrayList L$2;
    public ClickTargets.Candidate L$3;
    public long[] L$4;
    public long J$0;
    public int label;
    public Object result;
    public final VirtualBackgroundVerifyPorts.DisplayPortImpl this$0;

    public ClickStepContinuation(VirtualBackgroundVerifyPorts.DisplayPortImpl displayPort, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = displayPort;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit of label marks a resumption, then clickStep is re-entered with this
        // continuation.
        return this.this$0.clickStep(null, this);
    }
}
