/*
 * Saves ExplorerNoteRepository.resetForEdit's locals, such as two Strings, a long, a List and its
 * Iterator, while the method is suspended, then resumes resetForEdit with this object.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;
import java.util.List;

/** ExplorerNoteRepository.resetForEdit 的挂起状态。 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteRepository", f = "ExplorerNoteRepository.kt", l = {189, 195, 203, 206, 214, 224}, m = "resetForEdit")
public final class ResetForEditContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ExplorerNoteRepository L$0;
    public String L$1;
    public String L$2;
    public long J$0;
    public Object L$3;
    // The List and the Iterator over it are stored together so a loop interrupted by a suspension
    // resumes at the next element.
    public List L$4;
    public Iterator L$5;
    public Object result;
    public int label;
    public final ExplorerNoteRepository this$0;

    public ResetForEditContinuation(ExplorerNoteRepository explorerNoteRepository, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerNoteRepository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.resetForEdit(null, null, null, this);
    }
}
