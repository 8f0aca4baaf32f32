/*
 * Holds the suspended state of ExplorerProposalStore.applyMergeVariants as its Kotlin coroutine
 * continuation, so that method can pause at a suspension point and later resume with its locals
 * intact.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerProposalStore", f = "ExplorerProposalStore.kt", l = {186, 188, 195, 196}, m = "applyMergeVariants")
public final class ApplyMergeVariantsContinuation extends ContinuationImpl {
    // An entity, a list with its iterator, and one long are kept here, so an iteration in progress
    // survives a suspension.
    public Object L$0;
    public ExplorerChangeProposalEntity L$1;
    public List L$2;
    public Iterator L$3;
    public long J$0;
    public int label;
    public Object result;
    public final ExplorerProposalStore this$0;

    public ApplyMergeVariantsContinuation(ExplorerProposalStore explorerProposalStore, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerProposalStore;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit of label marks a resumption, so applyMergeVariants reuses this
        // object instead of starting afresh.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.applyMergeVariants(null, 0L, this);
    }
}
