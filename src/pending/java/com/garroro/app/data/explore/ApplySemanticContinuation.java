/*
 * Holds the working state of an ExplorerSemanticWriter.apply call across its suspensions: two
 * iterators, several counters, and slots for the current skill, node entry and screen control.
 * invokeSuspend resumes apply with this object as the continuation.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerSemanticWriter.apply.
@DebugMetadata(m = "apply", c = "com.garroro.app.data.explore.ExplorerSemanticWriter", l = { 36, 49, 64, 80, 96, 108, 114, 140, 141 }, f = "ExplorerSemanticWriter.kt")
public final class ApplySemanticContinuation extends ContinuationImpl {
    public String sequenceId;
    public Iterator iterator;
    public int index;
    public ExploreNodeInfo.SkillInfo skill;
    public Map map;
    public Object value;
    // A separate field from iterator, so both can hold a position at the same time.
    public Iterator nextIterator;
    public int count;
    public Object first;
    public int total;
    public Object second;
    public int step;
    public Object third;
    public ExploreNodeInfo.NodeEntry entry;
    public ExplorerScreenControl rename;
    // Plain long, so it is 0 rather than null until set.
    public long version;
    public ExplorerSemanticWriter owner;
    public Object result;
    public int stateBits;
    public final ExplorerSemanticWriter owner2;
    public ApplySemanticContinuation(final ExplorerSemanticWriter explorerSemanticWriter, final ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = explorerSemanticWriter;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Sets bit 31 of stateBits while keeping the lower bits.
        this.stateBits |= Integer.MIN_VALUE;
        // Two nulls and 0L fill apply's parameters, with this object as the continuation.
        return this.owner2.apply(null, null, 0L, this);
    }
}
