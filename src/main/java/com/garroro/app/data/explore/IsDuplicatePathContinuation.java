/*
 * Keeps the state of ExplorerCrawlController.isDuplicatePath while it is suspended. The
 * controller, the path being checked and an iterator partway through its elements are stored in
 * these fields. Resuming stores the result and reenters isDuplicatePath with this object.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.Iterator;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerCrawlController", f = "ExplorerCrawlController.kt", l = {1055, 1059}, m = "isDuplicatePath")
public final class IsDuplicatePathContinuation extends ContinuationImpl {

    public ExplorerCrawlController controller;

    public String path;

    // Holds the loop position so iteration continues from the same element after resuming.
    public Iterator iterator;

    public Object result;

    public int label;

    public final ExplorerCrawlController owner;

    public IsDuplicatePathContinuation(final ExplorerCrawlController owner, final ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.isDuplicatePath(null, null, this);
    }
}
