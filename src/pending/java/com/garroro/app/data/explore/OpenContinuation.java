/*
 * Saves a suspended open call on the display adapter: a pending value, the target, three step
 * integers, a deadline and the resume state, so that open can continue after any of its awaits.
 */
package com.garroro.app.data.explore;

import java.io.Serializable;

/**
 * Continuation of {@code open}; holds the locals kept across its suspension points.
 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.VirtualDisplayCrawlAdapter", f = "VirtualDisplayCrawlAdapter.kt", l = {84, 94, 96, 102, 106, 110, 114, 118, 121, 125, 129}, m = "open")
public final class OpenContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public Object pending;
    public Serializable target;
    public int stepOne;
    public int stepTwo;
    public int stepThree;
    public long deadline;
    public Object result;
    public int state;
    public final VirtualDisplayCrawlAdapter outerAdapter;

    public OpenContinuation(VirtualDisplayCrawlAdapter adapter, kotlin.coroutines.jvm.internal.ContinuationImpl completion) {
        super(completion);
        this.outerAdapter = adapter;
    }

    @Override
    public Object invokeSuspend(Object result) {
        this.result = result;
        // Marking the sign bit and passing this object makes open resume with the saved fields
        // rather than treat the call as new.
        this.state |= Integer.MIN_VALUE;
        return outerAdapter.open(null, 0, 0, 0, 0L, this);
    }
}
