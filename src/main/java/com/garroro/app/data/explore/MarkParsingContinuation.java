/*
 * Carries the suspended state of ExplorerNoteRepository.markParsing across its suspension points.
 * L$0 and L$1 keep a repository reference and a string between resumes, result receives the
 * resumed value, and label records the point to continue from.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.garroro.app.data.explore.ExplorerNoteRepository",
        f = "ExplorerNoteRepository.kt",
        l = {166, 167, 168},
        m = "markParsing"
)
public final class MarkParsingContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ExplorerNoteRepository L$0;
    public String L$1;
    public int label;
    public Object result;
    public final ExplorerNoteRepository this$0;

    public MarkParsingContinuation(ExplorerNoteRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label, while keeping its low bits, flags a resumption;
        // markParsing is re-entered with a null argument and this object as its continuation.
        this.label |= Integer.MIN_VALUE;
        return this$0.markParsing(null, this);
    }
}
