/*
 * Resume state for GatedStepRunner.run. Fields L$0 to L$4 and I$0 to I$3 have room for a runner,
 * three Function2, a Function1 and four ints while run is suspended. invokeSuspend records the
 * delivered value, sets the sign bit of label and calls run again with this continuation.
 */
package com.garroro.app.service.toolbar;

import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.jvm.functions.Function1;

@DebugMetadata(c = "com.garroro.app.service.toolbar.GatedStepRunner", f = "ToolbarRunCoordinator.kt", l = {136, 139, 149}, m = "run")
public final class GatedStepRunContinuation extends ContinuationImpl {
    public int label;
    public GatedStepRunner L$0;
    public Function2 L$1;
    public Function2 L$2;
    public Function2 L$3;
    public Function1 L$4;
    public int I$0;
    public int I$1;
    public int I$2;
    public int I$3;
    public Object result;
    public final GatedStepRunner this$0;

    public GatedStepRunContinuation(GatedStepRunner gatedStepRunner, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = gatedStepRunner;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // run's outcome, a suspension marker included, goes back to the caller unchanged.
        return this.this$0.run(0, null, null, null, 0, null, this);
    }
}
