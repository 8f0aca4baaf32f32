/*
 * Keeps what ExplorerCrawlController.saveScanPaths needs across its suspensions: the receiver and
 * arguments, the path sets and maps, the merge and index state, several counters and a scan
 * timestamp. Because they live here, the function can continue where it paused. invokeSuspend
 * records the delivered value in result, sets the sign bit of continuationLabel and re-enters
 * saveScanPaths with this object.
 */
package com.garroro.app.data.explore;

import java.io.Serializable;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** Suspension state of [ExplorerCrawlController.saveScanPaths]: spilled locals and loop counters. */
@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerCrawlController", f = "ExplorerCrawlController.kt", l = {666, 735, 740, 752, 807}, m = "saveScanPaths")
public final class SaveScanPathsContinuation extends ContinuationImpl {
    public String rootPath;
    public HashSet seenPaths;
    public Serializable scanSnapshot;
    public Object firstArg;
    public Object secondArg;
    public Object pendingValue;
    public String scanPathKey;
    public Object store;
    public Object parentNode;
    public String fileName;
    // These counters keep their values across a suspension, so counts gathered before a pause
    // carry on afterwards.
    public int savedCount;
    public int depth;
    public int skippedCount;
    public int duplicateCount;
    public int pathCount;
    public long scanTimestamp;
    public Object result;
    public int continuationLabel;
    public ExplorerCrawlController thisRef;
    public ExplorerCrawlController.Result crawlResult;
    public C5.l_2 session;
    public ExploreSync.RecordCounts recordCounts;
    public Map pathIndex;
    public ScanPathIndex.Entry indexEntry;
    public List entries;
    public ScanPathMerge.State mergeState;
    public Map lookupMap;
    public Map savedPaths;
    // Fixed at construction as the controller that invokeSuspend calls back into; the other fields
    // can be changed.
    public final ExplorerCrawlController crawler;

    public SaveScanPathsContinuation(
        ExplorerCrawlController crawler, ContinuationImpl continuation
    ) {
        super(continuation);
        this.crawler = crawler;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        result = obj;
        continuationLabel |= Integer.MIN_VALUE;
        return crawler.saveScanPaths(null, null, null, null, null, 0, this);
    }
}
