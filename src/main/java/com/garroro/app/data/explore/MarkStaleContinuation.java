/*
 * Records the progress of a createMarkStaleProposal call, such as the failure record, the verdict
 * and the timestamp, so the call can continue after each suspension; invokeSuspend re-enters it.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerAttributionService.createMarkStaleProposal.
@DebugMetadata(m = "createMarkStaleProposal", c = "com.garroro.app.data.explore.ExplorerAttributionService", l = { 145, 153 }, f = "ExplorerAttributionService.kt")
public final class MarkStaleContinuation extends ContinuationImpl {
    public ExplorerFailureEventEntity proposal;
    public CleanupHelper.VerdictResult descriptor;
    public String sequenceId;
    public long timestamp;
    public ExplorerAttributionService owner;
    public Object result;
    public int stateBits;
    // Target of every resume; final, unlike the owner field above it.
    public final ExplorerAttributionService owner2;
    public MarkStaleContinuation(final ExplorerAttributionService explorerAttributionService, final ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = explorerAttributionService;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Integer.MIN_VALUE is only bit 31, so OR-ing it keeps the rest of stateBits.
        this.stateBits |= Integer.MIN_VALUE;
        // Two nulls and 0L go in as arguments, with this object as the continuation.
        return this.owner2.createMarkStaleProposal(null, null, 0L, this);
    }
}
