/*
 * Saves the progress of an applySkillRenames call, an iterator, an index and a timestamp among
 * them, so the call can go on after each suspension.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerSemanticWriter.applySkillRenames.
@DebugMetadata(m = "applySkillRenames", c = "com.garroro.app.data.explore.ExplorerSemanticWriter", l = { 159, 166 }, f = "ExplorerSemanticWriter.kt")
public final class ApplySkillRenamesContinuation extends ContinuationImpl {
    public Object sequenceId;
    // Kept in a field so the iterator's position outlives a suspension.
    public Iterator iterator;
    public int index;
    public ExplorerSemanticWriter owner;
    public long timestamp;
    public Object result;
    public int stateBits;
    public final ExplorerSemanticWriter owner2;
    public ApplySkillRenamesContinuation(final ExplorerSemanticWriter explorerSemanticWriter, final ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = explorerSemanticWriter;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR with Integer.MIN_VALUE flags only the top bit.
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters with two nulls and 0L, plus this continuation.
        return this.owner2.applySkillRenames(null, null, 0L, this);
    }
}
