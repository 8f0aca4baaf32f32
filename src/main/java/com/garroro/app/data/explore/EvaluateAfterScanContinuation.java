/*
 * Holds the working state of an evaluateAfterScan call between suspensions, including a list, an
 * iterator and an index, and resumes that call through invokeSuspend.
 */
package com.garroro.app.data.explore;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of ExplorerVersionCheckService.evaluateAfterScan.
@DebugMetadata(f = "ExplorerVersionCheckService.kt", l = {54, 62, 65, 82, 86}, m = "evaluateAfterScan", c = "com.garroro.app.data.explore.ExplorerVersionCheckService")
public final class EvaluateAfterScanContinuation extends ContinuationImpl {
    public ArrayList list;
    public Object first;
    public ExplorerSequenceEntity scan;
    public Object second;
    public Iterator iterator;
    public int index;
    public ExplorerVersionCheckService owner;
    public long timestamp;
    public String sequenceId;
    // Boxed Long, so unlike timestamp this field can be null, and it starts as null.
    public Long longA;
    public Long longB;
    public int stateBits;
    public Object result;
    // Fixed at construction; owner above is a separate, writable field.
    public final ExplorerVersionCheckService owner2;
    public EvaluateAfterScanContinuation(final ExplorerVersionCheckService explorerVersionCheckService, final ContinuationImpl continuation) {
        super(continuation);
        this.owner2 = explorerVersionCheckService;
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        this.result = result;
        // OR-ing Integer.MIN_VALUE flags bit 31 and keeps the rest of stateBits.
        this.stateBits |= Integer.MIN_VALUE;
        // Re-enters evaluateAfterScan with four nulls and 0L; its return value goes straight back
        // to the caller of invokeSuspend.
        return this.owner2.evaluateAfterScan(null, null, null, null, 0L, this);
    }
}
