/*
 * Carries the suspended state of ExplorerNoteRepository.markNetworkFailed across its suspension
 * points. L$0 and L$1 keep a repository reference and a string alive between resumes, result
 * receives the value delivered on resume, and label records where execution continues.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(
        c = "com.garroro.app.data.explore.ExplorerNoteRepository",
        f = "ExplorerNoteRepository.kt",
        l = {238, 239},
        m = "markNetworkFailed"
)
public final class MarkNetworkFailedContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ExplorerNoteRepository L$0;
    public String L$1;
    public Object result;
    public int label;
    public final ExplorerNoteRepository this$0;

    public MarkNetworkFailedContinuation(ExplorerNoteRepository repository, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.this$0 = repository;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // Setting the sign bit of label, while keeping its low bits, marks this as a resumption.
        // markNetworkFailed is then re-entered with null for both parameters and this object as
        // its continuation.
        this.label |= Integer.MIN_VALUE;
        return this$0.markNetworkFailed(null, null, this);
    }
}
