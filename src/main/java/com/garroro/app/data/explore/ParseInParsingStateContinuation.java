/*
 * Holds the state of NoteParser.runParse while it is suspended. The fields keep the note input,
 * seqState, OCR input, image references, parse result, step input and pending steps across each
 * suspension, and label keeps the resume point. Resuming stores the result and calls runParse
 * again with this object.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

import java.util.ArrayList;
import java.util.List;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteParseUseCase", f = "ExplorerNoteParseUseCase.kt", l = {99, 103, 110, 115, 123, 130, 135, 149, 172, 177}, m = "parseInParsingState")
public final class ParseInParsingStateContinuation extends ContinuationImpl {

    public Object noteInput;
    public Object seqState;
    public Object ocrInput;
    public List imageRefs;
    public Object parseResult;
    public Object stepInput;
    // Steps gathered so far survive each suspension here rather than being rebuilt.
    public ArrayList pendingSteps;
    public Object result;
    public int label;

    public final NoteParser useCase;

    public ParseInParsingStateContinuation(final NoteParser useCase, final ContinuationImpl $completion) {
        super($completion);
        this.useCase = useCase;
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        this.result = $result;
        // The sign bit of label tells runParse this is a resumption, not a new call.
        this.label |= Integer.MIN_VALUE;
        return this.useCase.runParse(null, this);
    }
}
