/*
 * Carries saveDraft's locals between its suspensions: object, int, String and long fields keep
 * values alive, and invokeSuspend re-enters saveDraft with zeroed arguments and this object so the
 * method restores itself from these fields.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;

/** ExplorerNoteRepository.saveDraft 的挂起状态。 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteRepository", f = "ExplorerNoteRepository.kt", l = {257, 259, 262, 266, 291, 311}, m = "saveDraft")
public final class SaveDraftContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object L$0;
    public int I$0;
    public Object L$1;
    public int I$1;
    public Object L$2;
    public String L$3;
    public String L$4;
    public Object L$5;
    public Object L$6;
    // Keeping an Iterator here lets saveDraft suspend in the middle of a loop and continue from
    // the next element after resuming.
    public Iterator L$7;
    public long J$0;
    public long J$1;
    public long J$2;
    public Object result;
    public int label;
    public final ExplorerNoteRepository this$0;

    public SaveDraftContinuation(ExplorerNoteRepository explorerNoteRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerNoteRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.saveDraft(null, null, null, null, 0L, 0L, 0, null, this);
    }
}
