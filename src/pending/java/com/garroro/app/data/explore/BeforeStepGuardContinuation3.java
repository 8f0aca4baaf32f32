/*
 * The smallest kind of suspension record: it keeps only the result and the state bits of a
 * beforeStepGuard call, plus the ports object to resume.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of VirtualBackgroundVerifyPorts.beforeStepGuard.
@DebugMetadata(m = "beforeStepGuard", c = "com.garroro.app.data.explore.VirtualBackgroundVerifyPorts", l = { 50 }, f = "VirtualBackgroundVerifyPorts.kt")
public final class BeforeStepGuardContinuation3 extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final VirtualBackgroundVerifyPorts owner;
    public BeforeStepGuardContinuation3(final VirtualBackgroundVerifyPorts virtualBackgroundVerifyPorts, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = virtualBackgroundVerifyPorts;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets bit 31 without clearing any other bit.
        this.stateBits |= Integer.MIN_VALUE;
        // beforeStepGuard is re-entered with null and this continuation, and its return value
        // passes straight through.
        return this.owner.beforeStepGuard(null, this);
    }
}
