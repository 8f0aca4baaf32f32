/*
 * Holds the state of ExplorerNoteRepository.createNote while it is suspended. The fields keep its
 * locals, and label keeps the point where it resumes. When resumed, it stores the result and calls
 * createNote again with this object as the continuation.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteRepository", f = "ExplorerNoteRepository.kt", l = {37, 53}, m = "createNote")
public final class CreateNoteContinuation extends ContinuationImpl {

    public Object request;
    public Object body;
    public String appPackage;
    public String title;
    public String source;
    public String status;
    public Object result;
    public int label;

    public final ExplorerNoteRepository owner;

    public CreateNoteContinuation(final ExplorerNoteRepository owner, final ContinuationImpl $completion) {
        super($completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label marks this object as a resumption, so createNote can tell
        // it apart from a fresh call.
        this.label |= Integer.MIN_VALUE;
        return this.owner.createNote(null, null, null, null, null, null, this);
    }
}
