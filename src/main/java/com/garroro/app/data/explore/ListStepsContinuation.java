/*
 * Holds the state of ExplorerNoteRepository.listSteps while it is suspended; only the result and
 * the resume point in label are kept. Resuming calls listSteps again with this object.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteRepository", f = "ExplorerNoteRepository.kt", l = 69, m = "listSteps")
public final class ListStepsContinuation extends ContinuationImpl {

    public Object result;

    public int label;

    public final ExplorerNoteRepository owner;

    public ListStepsContinuation(final ExplorerNoteRepository owner, final ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label tells listSteps this is a resumption, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.listSteps(null, this);
    }
}
