/*
 * Holds the suspended state of an ExploreRunner pipeline run so the coroutine machinery can resume
 * it. The typed L$, Z$, I$ and J$ fields keep locals alive across suspensions, label records the
 * resume point, and invokeSuspend hands control back to runPipeline together with this object.
 */
package com.garroro.app.data.explore;

/** ExplorerSkillStoreOrchestrator.run 的挂起状态。 */
@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerSkillStoreOrchestrator", f = "ExplorerSkillStoreOrchestrator.kt", l = {162, 164, 165, 170, 171, 176, 179, 180, 181, 194, 195, 199, 208, 210, 214, 215, 228, 232, 240, 272, 282, 283, 287, 288, 295, 303, 325, 326}, m = "run")
public final class ContinuationCallback extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ExploreRunner L$0;
    public Object L$1;
    public String L$2;
    public Object L$3;
    public Object L$4;
    public Object L$5;
    public boolean Z$0;
    public int I$0;
    public int I$1;
    public long J$0;
    public long J$1;
    public Object result;
    public int label;
    public final ExploreRunner this$0;

    public ContinuationCallback(ExploreRunner explorerSkillStoreOrchestrator, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerSkillStoreOrchestrator;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit marks that runPipeline is being resumed through this object rather
        // than called fresh; the method clears the bit and reads the rest of label as its state.
        this.label |= Integer.MIN_VALUE;
        return this.this$0.runPipeline(null, this);
    }
}
