/*
 * Holds the suspended state of ExplorerCrawlController.backfillArrival so that coroutine can
 * resume after a suspension point. invokeSuspend stores the delivered value and re-enters the
 * static function with this object as its frame.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.List;
import java.util.Map;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerCrawlController", f = "ExplorerCrawlController.kt", l = {1077, 1078}, m = "backfillArrival")
public final class BackfillArrivalContinuation extends ContinuationImpl {

    public int label;
    // Locals of backfillArrival that must survive a suspension, written before it suspends and
    // read back on resumption.
    public ExplorerCrawlController controller;
    public String appPackage;
    public List path;
    public Map segments;
    public String name;
    public long arrivalTime;
    public int count;
    public int index;
    public Object result;

    public final ExplorerCrawlController owner;

    public BackfillArrivalContinuation(final ExplorerCrawlController owner, final ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit flags a resumption, so backfillArrival continues from label with these
        // saved fields.
        this.label |= Integer.MIN_VALUE;
        // The null arguments stand in for the original inputs, which are then read from this frame
        // instead.
        return ExplorerCrawlController.backfillArrival(this.owner, null, null, null, null, this);
    }
}
