/*
 * Keeps the id, title, body, source and timestamp of a suspended ExploreSessionCreator call, and
 * resumes it by calling createSession from invokeSuspend.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerMapRepository.upsert.
@DebugMetadata(m = "upsert", c = "com.garroro.app.data.explore.ExplorerMapRepository", l = { 20, 29 }, f = "ExplorerMapRepository.kt")
public final class UpsertContinuation extends ContinuationImpl {
    public String id;
    public String title;
    public String body;
    public String source;
    public long timestamp;
    public Object owner;
    public Object result;
    public int stateBits;
    // The instance to resume, assigned in the constructor only.
    public final ExploreSessionCreator owner2;
    public UpsertContinuation(final ExploreSessionCreator explorerMapRepository, final ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = explorerMapRepository;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE sets bit 31 and keeps the other bits.
        this.stateBits |= Integer.MIN_VALUE;
        // Four nulls are passed, with this object as the continuation.
        return this.owner2.createSession(null, null, null, null, this);
    }
}
