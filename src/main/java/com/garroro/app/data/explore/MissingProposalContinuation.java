/*
 * Keeps the verdict, sequence id and from and to versions of a createMissingProposal call across
 * its suspensions, and resumes that call when the awaited step finishes.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerVersionCheckService.createMissingProposal.
@DebugMetadata(f = "ExplorerVersionCheckService.kt", l = {262, 274}, m = "createMissingProposal", c = "com.garroro.app.data.explore.ExplorerVersionCheckService")
public final class MissingProposalContinuation extends ContinuationImpl {
    public ExploreRecords.SequenceVerdict descriptor;
    public String sequenceId;
    public long fromVersion;
    public long toVersion;
    public ExplorerVersionCheckService owner;
    public Object result;
    public int stateBits;
    // The service to resume, assigned once and never changed.
    public final ExplorerVersionCheckService owner2;
    public MissingProposalContinuation(final ExplorerVersionCheckService explorerVersionCheckService, final ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = explorerVersionCheckService;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // The completed value is saved before re-entry.
        this.result = result;
        // Sets bit 31 of stateBits through OR, so no lower bit is lost.
        this.stateBits |= Integer.MIN_VALUE;
        // Re-entry passes two nulls and three zero longs, then this continuation.
        return this.owner2.createMissingProposal(null, null, 0L, 0L, 0L, this);
    }
}
