/*
 * Carries an applySuggestions call over its suspensions, keeping the iterator, index, current
 * suggestion, a map, a count and a timestamp, and resumes it from invokeSuspend.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerSemanticWriter.applySuggestions.
@DebugMetadata(m = "applySuggestions", c = "com.garroro.app.data.explore.ExplorerSemanticWriter", l = { 189, 200, 214 }, f = "ExplorerSemanticWriter.kt")
public final class ApplySuggestionsContinuation extends ContinuationImpl {
    public String sequenceId;
    public Iterator iterator;
    public int index;
    public ExploreNodeInfo.SuggestionInfo suggestion;
    public Map map;
    public long timestamp;
    public ExplorerSemanticWriter owner;
    // Plain int, starting at 0 when the object is created.
    public int count;
    public Object result;
    public int stateBits;
    public final ExplorerSemanticWriter owner2;
    public ApplySuggestionsContinuation(final ExplorerSemanticWriter explorerSemanticWriter, final ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = explorerSemanticWriter;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // Flags bit 31, leaving the lower bits of stateBits intact.
        this.stateBits |= Integer.MIN_VALUE;
        // Three nulls and 0L go in, then this object as the continuation.
        return this.owner2.applySuggestions(null, null, null, 0L, this);
    }
}
