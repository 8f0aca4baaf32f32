package com.garroro.app.data.explore;

/**
 * Keeps owner and packageName across the two suspensions of isPackageKnown.
 */
@K7.e_2(c = "com.garroro.app.data.explore.ExplorerNoteParseUseCase", f = "ExplorerNoteParseUseCase.kt", l = {202, 203}, m = "isPackageKnown")
public final class IsPackageKnownContinuation extends K7.c_2 {
    public ExplorerNoteParseUseCase owner;
    public String packageName;
    public Object result;
    public int state;
    public final ExplorerNoteParseUseCase outerUseCase;

    public IsPackageKnownContinuation(ExplorerNoteParseUseCase noteParser, K7.c_2 continuation) {
        super(continuation);
        this.outerUseCase = noteParser;
    }

    @Override
    public Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit tells isPackageKnown it is being resumed with this object.
        this.state |= Integer.MIN_VALUE;
        return this.outerUseCase.isPackageKnown(null, this);
    }
}
