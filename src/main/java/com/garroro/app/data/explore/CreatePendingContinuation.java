/*
 * Holds, in public fields, what an in-progress createPending call keeps across its suspensions,
 * and re-enters that call once the awaited work completes.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerProposalStore.createPending.
@DebugMetadata(m = "createPending", c = "com.garroro.app.data.explore.ExplorerProposalStore", l = {41, 49}, f = "ExplorerProposalStore.kt")
public final class CreatePendingContinuation extends ContinuationImpl {
    public String id;
    public String sequenceId;
    public String status;
    public String kind;
    public String title;
    public String summary;
    public String hash;
    public String targetId;
    public long now;
    public Object pending;
    public Object data;
    public int stateBits;
    // The store whose createPending is re-entered; never reassigned.
    public final ExplorerProposalStore owner;
    public CreatePendingContinuation(final ExplorerProposalStore explorerProposalStore, final ContinuationImpl continuation) {
        super(continuation);
        this.owner = explorerProposalStore;
    }

    @Override
    public final Object invokeSuspend(final Object pending) {
        // The completed result is kept in pending before re-entry.
        this.pending = pending;
        // Sets the top bit of stateBits without touching its lower bits.
        this.stateBits |= Integer.MIN_VALUE;
        // Eight nulls and 0L fill createPending's parameters, with this object as the
        // continuation.
        return this.owner.createPending(null, null, null, null, null, null, null, null, 0L, this);
    }
}
