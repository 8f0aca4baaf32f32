/*
 * Carries the suspended state of ExplorerCrawlController.persistDraft across its suspension
 * points. L$0 through L$3 hold an object, a string, the pending draft and a snapshot entry between
 * resumes, result receives the resumed value, and label records where to continue.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.garroro.app.data.explore.ExplorerCrawlController",
        f = "ExplorerCrawlController.kt",
        l = {999, 1001, 1014},
        m = "persistDraft"
)
public final class PersistDraftContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public String L$1;
    public ExplorerCrawlController.PendingDraft L$2;
    public DraftSnapshot.Entry L$3;
    public int label;
    public Object result;
    public final ExplorerCrawlController this$0;

    public PersistDraftContinuation(ExplorerCrawlController controller, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label, while keeping its low bits, marks a resumption.
        // persistDraft is then re-entered with null for all three parameters and this object as
        // its continuation.
        this.label |= Integer.MIN_VALUE;
        return this$0.persistDraft(null, null, null, this);
    }
}
