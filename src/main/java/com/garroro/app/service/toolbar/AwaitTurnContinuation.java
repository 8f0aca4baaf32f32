/*
 * Resume state for InterStepGate.awaitTurn. When resumed, it records the delivered value in
 * result, sets the sign bit of label and re-enters awaitTurn with itself. Whatever that call
 * returns is passed back.
 */
package com.garroro.app.service.toolbar;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.service.toolbar.InterStepGate", f = "ToolbarRunCoordinator.kt", l = {71}, m = "awaitTurn")
public final class AwaitTurnContinuation extends ContinuationImpl {
    public InterStepGate L$0;
    public Object result;
    public int label;
    public final InterStepGate this$0;

    public AwaitTurnContinuation(InterStepGate interStepGate, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = interStepGate;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        // Unlike the script-file continuation, the outcome here is returned without boxing.
        return this.this$0.awaitTurn(this);
    }
}
