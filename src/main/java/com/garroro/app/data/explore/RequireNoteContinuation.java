/*
 * Keeps one String across the suspension in ExplorerNoteRepository.requireNote, and re-enters
 * requireNote with itself when the awaited call completes.
 */
package com.garroro.app.data.explore;

/** ExplorerNoteRepository.requireNote 的挂起状态。 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteRepository", f = "ExplorerNoteRepository.kt", l = {324}, m = "requireNote")
public final class RequireNoteContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public String L$0;
    public Object result;
    public int label;
    public final ExplorerNoteRepository this$0;

    public RequireNoteContinuation(ExplorerNoteRepository explorerNoteRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerNoteRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells requireNote it is resuming from this object, so it restores L$0 from
        // here instead of reading its arguments.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.requireNote(null, this);
    }
}
