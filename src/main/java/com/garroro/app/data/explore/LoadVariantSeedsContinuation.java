/*
 * Holds the state of ExplorerCrawlController.loadVariantSeeds while it is suspended. It keeps only
 * the result and the resume point in label. Resuming reenters loadVariantSeeds with this object.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerCrawlController", f = "ExplorerCrawlController.kt", l = 1089, m = "loadVariantSeeds")
public final class LoadVariantSeedsContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final ExplorerCrawlController owner;

    public LoadVariantSeedsContinuation(final ExplorerCrawlController owner, final ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption so loadVariantSeeds continues instead of
        // starting again.
        this.label |= Integer.MIN_VALUE;
        return this.owner.loadVariantSeeds(null, this);
    }
}
