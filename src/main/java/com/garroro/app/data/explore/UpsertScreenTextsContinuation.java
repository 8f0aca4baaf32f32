/*
 * Holds the working state of a suspended upsertScreenTexts call, including the texts, an iterator,
 * the current text key, a timestamp and three int counters, and resumes the crawler's method when
 * the awaited result is delivered.
 */
package com.garroro.app.data.explore;

import java.util.List;

/**
 * Continuation of {@code upsertScreenTexts}; holds the locals kept across its suspension points.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerScanAssetWriter", f = "ExplorerScanAssetWriter.kt", l = {475, 490, 525, 533}, m = "upsertScreenTexts")
public final class UpsertScreenTextsContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object result;
    public int state;
    public ScreenCrawler owner;
    public String appPackage;
    public String screenKey;
    public Object texts;
    public Object iterator;
    public String textKey;
    public long timestamp;
    public int position;
    public int index;
    public int count;
    public final ScreenCrawler outerWriter;

    public UpsertScreenTextsContinuation(ScreenCrawler writer, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outerWriter = writer;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Flagging state this way lets upsertScreenTexts recognise its own continuation and
        // continue instead of starting a new call.
        this.state |= Integer.MIN_VALUE;
        final List<String> STATE_ATTRS = ScreenCrawler.STATE_ATTRS;
        // Only this object carries the saved locals into the re-entered call.
        return outerWriter.upsertScreenTexts(null, null, null, 0L, this);
    }
}
