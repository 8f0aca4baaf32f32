/*
 * Holds the suspended state of ExplorerVerifyOrchestrator.runTerminalAssertion as its Kotlin
 * continuation, letting the method resume after each suspension.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerVerifyOrchestrator", f = "ExplorerVerifyOrchestrator.kt", l = {625, 628}, m = "runTerminalAssertion")
public final class RunTerminalAssertionContinuation extends ContinuationImpl {
    // A single object slot is the only local saved across suspensions, beside the label and the
    // last result.
    public D7.m_2 L$0;
    public int label;
    public Object result;
    public final ExplorerVerifyOrchestrator this$0;

    public RunTerminalAssertionContinuation(ExplorerVerifyOrchestrator explorerVerifyOrchestrator, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerVerifyOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // The sign bit of label marks a resumption, and the method is re-entered with this
        // continuation.
        return this.this$0.runTerminalAssertion(null, this);
    }
}
