/*
 * Stores NoteDraftOrchestrator.run's state between suspensions, including the current
 * NoteDraftProgress.Stage and two long values, and calls run again with itself once the awaited
 * result arrives.
 */
package com.garroro.app.data.explore;

/** NoteDraftOrchestrator.run 的挂起状态。 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.NoteDraftOrchestrator", f = "NoteDraftOrchestrator.kt", l = {76, 115}, m = "run")
public final class GenerateDraftContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public NoteDraftOrchestrator L$0;
    public Object L$1;
    public Object L$2;
    // Keeps the draft progress stage reached before suspending, so run continues from that stage
    // rather than from the start.
    public NoteDraftProgress.Stage L$3;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final NoteDraftOrchestrator this$0;

    public GenerateDraftContinuation(NoteDraftOrchestrator noteDraftOrchestrator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = noteDraftOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.run(null, this);
    }
}
