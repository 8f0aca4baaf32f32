/*
 * Holds the suspended state of ExplorerSemanticInterpreter.skillsForBatch as its Kotlin
 * continuation, so that method can resume after its suspension point.
 */
package com.garroro.app.data.explore;

import java.util.List;
import java.util.Map;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerSemanticInterpreter", f = "ExplorerSemanticInterpreter.kt", l = 513, m = "skillsForBatch")
public final class SkillsForBatchContinuation extends ContinuationImpl {
    /**
     * A single Map is the only local kept across the suspension.
     */
    public Map L$0;
    public int label;
    public Object result;
    public final ExplorerSemanticInterpreter this$0;

    public SkillsForBatchContinuation(ExplorerSemanticInterpreter semanticInterpreter, ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = semanticInterpreter;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        List<String> labels = ExplorerSemanticInterpreter.LABELS;
        // With the sign bit of label set as a resumption flag, skillsForBatch is re-entered with
        // this continuation.
        return this.this$0.skillsForBatch(null, null, this);
    }
}
