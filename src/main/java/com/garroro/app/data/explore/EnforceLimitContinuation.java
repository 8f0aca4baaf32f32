/*
 * Holds the suspended state of ExplorerPopupRuleStore.enforceLimit between its suspension points:
 * the store reference saved in L$0, the resume step in label and the delivered value in result.
 * invokeSuspend stores that value, sets label's sign bit to flag a resumption, then re-enters
 * enforceLimit with itself.
 */
package com.garroro.app.data.explore;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.explore.ExplorerPopupRuleStore", f = "ExplorerPopupRuleStore.kt", l = {53, 55, 56}, m = "enforceLimit")
public final class EnforceLimitContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
    public ExplorerPopupRuleStore L$0;
    public int label;
    public Object result;
    public final ExplorerPopupRuleStore this$0;

    public EnforceLimitContinuation(ExplorerPopupRuleStore explorerPopupRuleStore, kotlin.coroutines.jvm.internal.ContinuationImpl continuation) {
        super(continuation);
        this.this$0 = explorerPopupRuleStore;
    }

    @Override // ContinuationImpl
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return this.this$0.enforceLimit(this);
    }
}
