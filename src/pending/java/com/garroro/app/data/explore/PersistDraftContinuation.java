package com.garroro.app.data.explore;

@K7.e_2(
        c = "com.garroro.app.data.explore.ExplorerCrawlController",
        f = "ExplorerCrawlController.kt",
        l = {999, 1001, 1014},
        m = "persistDraft"
)
public final class PersistDraftContinuation extends K7.c_2 {
    public Object L$0;
    public String L$1;
    public ExplorerCrawlController.PendingDraft L$2;
    public DraftSnapshot.Entry L$3;
    public int label;
    public Object result;
    public final ExplorerCrawlController this$0;

    public PersistDraftContinuation(ExplorerCrawlController controller, K7.c_2 completion) {
        super(completion);
        this.this$0 = controller;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        this.label |= Integer.MIN_VALUE;
        return this$0.persistDraft(null, null, null, this);
    }
}
