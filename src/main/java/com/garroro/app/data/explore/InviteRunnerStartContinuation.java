/*
 * Holds the paused state of SequenceResolver.start as its Kotlin continuation, resuming that
 * method after each suspension.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerInviteRunner", f = "ExplorerInviteRunner.kt", l = {34, 35, 46}, m = "start")
public final class InviteRunnerStartContinuation extends ContinuationImpl {
    // Four string slots and one object slot keep the locals of start alive while it is suspended.
    public Object L$0;
    public String L$1;
    public String L$2;
    public String L$3;
    public String L$4;
    public int label;
    public Object result;
    public final SequenceResolver this$0;

    public InviteRunnerStartContinuation(SequenceResolver explorerInviteRunner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerInviteRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit in label marks this call as a resumption, and the continuation passes
        // itself back into start.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.start(null, null, null, null, null, this);
    }
}
