/*
 * Keeps the state of a suspended attribute call in public fields that outlive each suspension, and
 * resumes it: invokeSuspend records the outcome of the awaited work and calls attribute again with
 * this object as the continuation.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerAttributionService.attribute.
@DebugMetadata(f = "ExplorerAttributionService.kt", l = {212, 51, 56, 66, 79, 93}, m = "attribute", c = "com.garroro.app.data.explore.ExplorerAttributionService")
public final class AttributionContinuation extends ContinuationImpl {
    public Object sequenceId;
    public Object step;
    public Object value;
    public Object owner;
    public int stateBits;
    public Object result;
    public ExplorerFailureEventEntity ownerRecord;
    public int index;
    public int count;
    public long timestamp;
    // Service to resume, fixed in the constructor.
    public final ExplorerAttributionService owner2;
    public AttributionContinuation(final ExplorerAttributionService explorerAttributionService, final ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = explorerAttributionService;
    }

    @Override
    public final Object invokeSuspend(final Object value) {
        this.value = value;
        // OR with Integer.MIN_VALUE sets only bit 31, leaving the lower bits of stateBits as they
        // were.
        this.stateBits |= Integer.MIN_VALUE;
        // The re-entered call gets null as its first argument; whatever attribute returns is
        // handed back unchanged.
        return this.owner2.attribute(null, this);
    }
}
