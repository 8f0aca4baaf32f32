/*
 * Resumes the crawler's recordVariant after each awaited step, keeping the candidate, package,
 * observed screen, previous screen key, an in-progress iterator and a timestamp in fields so they
 * survive the suspension.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;
import java.util.List;

/**
 * Continuation of {@code recordVariant}; holds the locals kept across its suspension points.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerScanAssetWriter", f = "ExplorerScanAssetWriter.kt", l = {239, 240, 243, 246, 267, 270, 271}, m = "recordVariant")
public final class RecordVariantContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ScreenCrawler writer;
    public Object candidate;
    public String appPackage;
    public ScreenCrawler.ObservedScreen observedScreen;
    public String previousScreenKey;
    // Holds a loop's iterator across a suspension so the remaining elements can be visited after
    // resuming.
    public Iterator iterator;
    public long timestamp;
    public Object result;
    public int state;
    public final ScreenCrawler outerWriter;

    public RecordVariantContinuation(ScreenCrawler writer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outerWriter = writer;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Marking the state's sign bit identifies the call below as a resumption that reuses this
        // object.
        this.state |= Integer.MIN_VALUE;
        final List<String> STATE_ATTRS = ScreenCrawler.STATE_ATTRS;
        return outerWriter.recordVariant(null, null, null, 0L, this);
    }
}
