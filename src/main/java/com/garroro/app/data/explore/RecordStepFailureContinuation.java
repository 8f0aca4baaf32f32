/*
 * Carries the suspended state of the controller's recordStepFailure call: on resume it stores the
 * result, sets the top bit of stateBits and calls recordStepFailure again on the same controller,
 * handing this object over as the continuation.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerVerifyController", f = "ExplorerVerifyController.kt", l = {504}, m = "recordStepFailure$app_release")
public final class RecordStepFailureContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ExplorerVerifyController savedController;
    public Object result;
    public int stateBits;
    public final ExplorerVerifyController controller;

    public RecordStepFailureContinuation(ExplorerVerifyController controller, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.controller = controller;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Bit 31 is set without touching the rest, so a stateBits of 0 becomes Integer.MIN_VALUE
        // and a value of 3 becomes 0x80000003.
        this.stateBits |= Integer.MIN_VALUE;
        // Both data arguments are null, so the resumed call can rely only on what this object
        // holds, such as result and savedController.
        return this.controller.recordStepFailure(null, null, this);
    }
}
