/*
 * Stores the input, note text, pending value and resume state of a suspended parse call; when the
 * awaited value arrives, it records it and re-enters parseNote on the outer parser.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteParseUseCase", f = "ExplorerNoteParseUseCase.kt", l = {57, 62, 65, 69, 72}, m = "parse")
public final class ParseContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object input;
    public String noteText;
    public Object pending;
    public Object result;
    public int state;
    public final NoteParser outerUseCase;

    public ParseContinuation(NoteParser useCase, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outerUseCase = useCase;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        this.state |= Integer.MIN_VALUE;
        // Passing this object lets parseNote read its saved fields and continue from the recorded
        // state.
        return outerUseCase.parseNote(null, this);
    }
}
