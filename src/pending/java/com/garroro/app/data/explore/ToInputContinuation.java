/*
 * Holds the suspended state of ExplorerSemanticInterpreter.toInput as its Kotlin continuation, so
 * the method can resume at each of its suspension points.
 */
package com.garroro.app.data.explore;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerSemanticInterpreter", f = "ExplorerSemanticInterpreter.kt", l = {448, 450, 452}, m = "toInput")
public final class ToInputContinuation extends ContinuationImpl {
    // The interpreter, an ExplorerScreenEntity and two lists are the locals saved across
    // suspensions.
    public ExplorerSemanticInterpreter L$0;
    public ExplorerScreenEntity L$1;
    public List L$2;
    public List L$3;
    public int label;
    public Object result;
    public final ExplorerSemanticInterpreter this$0;

    public ToInputContinuation(ExplorerSemanticInterpreter semanticInterpreter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = semanticInterpreter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        List<String> labels = ExplorerSemanticInterpreter.LABELS;
        // After label's sign bit is set to mark a resumption, toInput runs again with this
        // continuation.
        return this.this$0.toInput(null, this);
    }
}
