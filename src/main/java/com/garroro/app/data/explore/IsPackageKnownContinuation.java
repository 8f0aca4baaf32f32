/*
 * Holds the parser, package name and resume state of a suspended isPackageKnown call, and resumes
 * by handing itself back to needsPackageImport.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerNoteParseUseCase", f = "ExplorerNoteParseUseCase.kt", l = {202, 203}, m = "isPackageKnown")
public final class IsPackageKnownContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NoteParser owner;
    public String packageName;
    public Object result;
    public int state;
    public final NoteParser outerUseCase;

    public IsPackageKnownContinuation(NoteParser noteParser, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.outerUseCase = noteParser;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit on state tells the re-entered method that it is resuming with this object,
        // not starting fresh.
        this.state |= Integer.MIN_VALUE;
        return this.outerUseCase.needsPackageImport(null, this);
    }
}
