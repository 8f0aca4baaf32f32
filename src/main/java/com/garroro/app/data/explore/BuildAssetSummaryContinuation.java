/*
 * Resumes the note parser's buildContextText when the awaited result arrives, by storing that
 * result and re-entering the method with itself as the continuation.
 */
package com.garroro.app.data.explore;

/**
 * Continuation of {@code buildAssetSummary}; holds the locals kept across its suspension points.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteParseUseCase", f = "ExplorerNoteParseUseCase.kt", l = {184, 186}, m = "buildAssetSummary")
public final class BuildAssetSummaryContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object pending;
    public String packageName;
    public Object result;
    public int state;
    public final NoteParser outerUseCase;

    public BuildAssetSummaryContinuation(NoteParser useCase, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outerUseCase = useCase;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit of state marks this as a resumption, so the re-entered method
        // reuses this object rather than wrapping a new one.
        this.state |= Integer.MIN_VALUE;
        return outerUseCase.buildContextText(null, this);
    }
}
