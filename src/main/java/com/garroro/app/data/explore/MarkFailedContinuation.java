/*
 * Holds the state of ExplorerNoteRepository.markFailed while it is suspended, including the
 * repository and the failure reason. Resuming stores the result and calls markFailed again with
 * this object.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteRepository", f = "ExplorerNoteRepository.kt", l = {233, 234}, m = "markFailed")
public final class MarkFailedContinuation extends ContinuationImpl {

    // Kept across the suspension so the reason is still at hand when markFailed continues.
    public ExplorerNoteRepository repository;

    public String reason;

    public Object result;

    public int label;

    public final ExplorerNoteRepository owner;

    public MarkFailedContinuation(final ExplorerNoteRepository owner, final ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label marks a resumption rather than a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.markFailed(null, null, this);
    }
}
