package com.garroro.app.data.explore;

import K7.c_2;
import K7.e_2;

// Suspension state of ExplorerVersionCheckService.insertEvidenceEvent.
@e_2(f = "ExplorerVersionCheckService.kt", l = 310, m = "insertEvidenceEvent", c = "com.garroro.app.data.explore.ExplorerVersionCheckService")
public final class InsertEvidenceContinuation extends c_2 {
    /**
     * Only the resume value and the flags are stored, since there is one suspension point.
     */
    public Object result;
    public int stateBits;
    public final ExplorerVersionCheckService owner;
    public InsertEvidenceContinuation(final ExplorerVersionCheckService explorerVersionCheckService, final c_2 continuation) {
        this.owner = explorerVersionCheckService;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Setting the top bit leaves the lower bits untouched.
        this.stateBits |= Integer.MIN_VALUE;
        // All arguments except this object are null, 0 or 0L.
        return this.owner.insertEvidenceEvent(null, null, 0, null, null, null, 0L, 0L, this);
    }
}
