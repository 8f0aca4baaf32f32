package com.garroro.app.data.explore;

import K7.c_2;
import K7.e_2;

// Suspension state of VirtualBackgroundVerifyPorts.beforeStepGuard.
@e_2(m = "beforeStepGuard", c = "com.garroro.app.data.explore.VirtualBackgroundVerifyPorts", l = { 50 }, f = "VirtualBackgroundVerifyPorts.kt")
public final class BeforeStepGuardContinuation3 extends c_2 {
    // Only the resume value and the flag bits are kept, because beforeStepGuard has a single
    // suspension point.
    public Object result;
    public int stateBits;
    public final VirtualBackgroundVerifyPorts owner;
    public BeforeStepGuardContinuation3(final VirtualBackgroundVerifyPorts virtualBackgroundVerifyPorts, final c_2 continuation) {
        this.owner = virtualBackgroundVerifyPorts;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets the top bit (0x80000000) and leaves the lower bits as they were.
        this.stateBits |= Integer.MIN_VALUE;
        // Passes null in place of the selector.
        return this.owner.beforeStepGuard(null, this);
    }
}
