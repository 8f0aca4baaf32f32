/*
 * Minimal suspension record for one insertEvidenceEvent call: just the awaited result, the state
 * bits and the service to resume.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerVersionCheckService.insertEvidenceEvent.
@DebugMetadata(f = "ExplorerVersionCheckService.kt", l = 310, m = "insertEvidenceEvent", c = "com.garroro.app.data.explore.ExplorerVersionCheckService")
public final class InsertEvidenceContinuation extends ContinuationImpl {
    public Object result;
    public int stateBits;
    public final ExplorerVersionCheckService owner;
    public InsertEvidenceContinuation(final ExplorerVersionCheckService explorerVersionCheckService, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = explorerVersionCheckService;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // Stores the completed value before the call is re-entered.
        this.result = result;
        // Flags bit 31 of stateBits, keeping the lower bits.
        this.stateBits |= Integer.MIN_VALUE;
        // Nulls, 0 and 0L fill every parameter except the continuation, which is this object.
        return this.owner.insertEvidenceEvent(null, null, 0, null, null, null, 0L, 0L, this);
    }
}
