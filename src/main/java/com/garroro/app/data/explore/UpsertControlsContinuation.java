/*
 * Carries a suspended upsertControls call on the crawler: its package, screen key, controls, loop
 * iterator, timestamp, first-appearance flag and index live in fields so the method can continue
 * after each await.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;
import java.util.List;

/**
 * Continuation of {@code upsertControls}; holds the locals kept across its suspension points.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerScanAssetWriter", f = "ExplorerScanAssetWriter.kt", l = {416, 427, 457}, m = "upsertControls")
public final class UpsertControlsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public int state;
    public ScreenCrawler owner;
    public String appPackage;
    public String screenKey;
    public Object controls;
    public Iterator iterator;
    public long timestamp;
    public boolean firstAppearance;
    // Saved with the iterator so a counter advanced inside the loop keeps its value when the call
    // resumes.
    public int index;
    public Object result;
    public final ScreenCrawler outerWriter;

    public UpsertControlsContinuation(ScreenCrawler writer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outerWriter = writer;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        final List<String> STATE_ATTRS = ScreenCrawler.STATE_ATTRS;
        // Re-enters upsertControls with this object so it resumes from the saved state.
        return outerWriter.upsertControls(null, null, null, 0L, false, this);
    }
}
