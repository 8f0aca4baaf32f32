/*
 * Carries the state of ExplorerFailureEventRecorder.recordReuseFailure across its suspensions: the
 * facts, the keys, the scheme and the timestamps. Unlike the other state holders, the delivered
 * value goes into rawInput. invokeSuspend then sets the sign bit of labelBits and re-enters
 * recordReuseFailure with this object, so the call continues from the saved fields.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/** Suspension state of [ExplorerFailureEventRecorder.recordReuseFailure]. */
@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerFailureEventRecorder", f = "ExplorerFailureEventRecorder.kt", l = {57, 92}, m = "recordReuseFailure")
public final class RecordReuseFailureContinuation extends ContinuationImpl {
    public Object firstArg;
    public ExplorerFailureEventRecorder.Facts facts;
    public String rootKey;
    public String secondArg;
    public String scheme;
    public String stableKey;
    public int labelBits;
    public Long timestamp;
    public long occurredAt;
    public Object rawInput;
    public final ExplorerFailureEventRecorder recorder;

    public RecordReuseFailureContinuation(ExplorerFailureEventRecorder recorder, ContinuationImpl continuation) {
        super(continuation);
        this.recorder = recorder;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        rawInput = obj;
        labelBits |= Integer.MIN_VALUE;
        return recorder.recordReuseFailure(null, null, 0L, this);
    }
}
