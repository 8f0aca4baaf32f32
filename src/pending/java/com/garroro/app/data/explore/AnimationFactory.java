/*
 * Keeps ExplorerCrawlController.runCrawl's locals across its suspensions, including the
 * CrawlRequest, loose objects, one int and two C5 values. It resumes runCrawl through the
 * controller's static access$runCrawl with this object as the continuation.
 */
package com.garroro.app.data.explore;

import java.io.Serializable;

/** ExplorerCrawlController.runCrawl 的挂起状态。 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerCrawlController", f = "ExplorerCrawlController.kt", l = {256, 260, 262, 269, 272, 273, 274, 296, 313, 341, 472, 472, 493, 508, 539, 555, 572, 574}, m = "runCrawl")
public final class AnimationFactory extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    // The crawl request is held here so runCrawl can read it after each resume without the caller
    // passing it again.
    public ExplorerCrawlController.CrawlRequest L$1;
    public Serializable L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public Object L$6;
    public Object L$7;
    public Object L$8;
    public Object L$9;
    public Object L$10;
    public Object L$11;
    public C5.O_2 L$12;
    public C5.T_2 L$13;
    public int I$0;
    public Object result;
    public int label;
    public final ExplorerCrawlController this$0;

    public AnimationFactory(ExplorerCrawlController explorerCrawlController, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerCrawlController;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // With the sign bit set, runCrawl knows it is resuming and rebuilds its state from these
        // fields.
        this.label |= Integer.MIN_VALUE;
        return ExplorerCrawlController.access$runCrawl(this.this$0, null, this);
    }
}
