package com.garroro.app.data.explore;

import K7.c_2;
import K7.e_2;

// Suspension state of ExplorerProposalStore.createPending.
@e_2(m = "createPending", c = "com.garroro.app.data.explore.ExplorerProposalStore", l = {41, 49}, f = "ExplorerProposalStore.kt")
public final class CreatePendingContinuation extends c_2 {
    // These fields keep createPending's arguments and locals alive between its suspension points.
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
    public final ExplorerProposalStore owner;
    public CreatePendingContinuation(final ExplorerProposalStore explorerProposalStore, final c_2 continuation) {
        this.owner = explorerProposalStore;
        super(continuation);
    }

    @Override
    public final Object invokeSuspend(final Object pending) {
        this.pending = pending;
        // Integer.MIN_VALUE is 0x80000000, so the OR sets only the top bit: a stateBits of 1
        // becomes 0x80000001.
        this.stateBits |= Integer.MIN_VALUE;
        // Every argument except this object is null or 0.
        return this.owner.createPending(null, null, null, null, null, null, null, null, 0L, this);
    }
}
