/*
 * Stores the suspended state of ExplorerProposalStore.approve, letting that Kotlin suspending
 * method pick up after each suspension point.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerProposalStore", f = "ExplorerProposalStore.kt", l = {79, 85, 88, 91, 94}, m = "approve")
public final class ApproveContinuation extends ContinuationImpl {
    public ExplorerProposalStore L$0;
    // Only a store reference and one long are saved across suspensions, beside the label and the
    // last result.
    public long J$0;
    public int label;
    public Object result;
    public final ExplorerProposalStore this$0;

    public ApproveContinuation(ExplorerProposalStore explorerProposalStore, ContinuationImpl continuation) {
        // The caller's continuation goes to the superclass, so the outcome of approve flows back
        // to it once approve completes.
        super(continuation);
        this.this$0 = explorerProposalStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.approve(null, 0L, this);
    }
}
