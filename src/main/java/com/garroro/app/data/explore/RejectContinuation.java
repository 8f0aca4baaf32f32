/*
 * Holds the id and timestamp of a reject call while it is suspended, and continues the call
 * through invokeSuspend once the awaited work returns.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerProposalStore.reject.
@DebugMetadata(m = "reject", c = "com.garroro.app.data.explore.ExplorerProposalStore", l = { 111, 113 }, f = "ExplorerProposalStore.kt")
public final class RejectContinuation extends ContinuationImpl {
    public String id;
    public long timestamp;
    public ExplorerProposalStore owner;
    public Object result;
    public int stateBits;
    // Fixed in the constructor; the owner field above can be reassigned.
    public final ExplorerProposalStore owner2;
    public RejectContinuation(final ExplorerProposalStore explorerProposalStore, final ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = explorerProposalStore;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE sets only the top bit of stateBits.
        this.stateBits |= Integer.MIN_VALUE;
        // null and 0L are passed, with this object as the continuation.
        return this.owner2.reject(null, 0L, this);
    }
}
