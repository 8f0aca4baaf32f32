/*
 * Acts as the continuation for ExplorerCrawlController.prepareVenue, keeping one String while the
 * method waits and handing control back to it when it resumes.
 */
package com.garroro.app.data.explore;

/** ExplorerCrawlController.prepareVenue 的挂起状态。 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerCrawlController", f = "ExplorerCrawlController.kt", l = {1298}, m = "prepareVenue")
public final class TagPickerParams extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final ExplorerCrawlController this$0;

    public TagPickerParams(ExplorerCrawlController explorerCrawlController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerCrawlController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Re-entering with a null first argument works because the marked label makes prepareVenue
        // read its state from this object.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.prepareVenue(null, this);
    }
}
