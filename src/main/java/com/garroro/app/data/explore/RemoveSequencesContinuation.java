/*
 * Holds the suspended state of ExplorerProposalStore.applyRemoveSequences as its Kotlin
 * continuation, so the method can resume at the right suspension point.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerProposalStore", f = "ExplorerProposalStore.kt", l = {166, 167, 168, 170}, m = "applyRemoveSequences")
public final class RemoveSequencesContinuation extends ContinuationImpl {
    // The slots save an entity, a list with its iterator, one string and one long, so a loop over
    // the list continues after each suspension.
    public Object L$0;
    public ExplorerChangeProposalEntity L$1;
    public List L$2;
    public Iterator L$3;
    public String L$4;
    public long J$0;
    public int label;
    public Object result;
    public final ExplorerProposalStore this$0;

    public RemoveSequencesContinuation(ExplorerProposalStore explorerProposalStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerProposalStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label marks this as a resumption before the method is re-entered with
        // this continuation.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.applyRemoveSequences(null, 0L, this);
    }
}
