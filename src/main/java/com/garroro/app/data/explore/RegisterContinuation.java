/*
 * Holds the suspended state of ExplorerPopupRuleStore.register between its suspension points:
 * saved values, the resume result and the step label.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.garroro.app.data.explore.ExplorerPopupRuleStore", f = "ExplorerPopupRuleStore.kt", l = {28, 41}, m = "register")
public final class RegisterContinuation extends ContinuationImpl {
  public Object L$0;
  public String L$1;
  public Object result;
  public final ExplorerPopupRuleStore this$0;
  public int label;
  public RegisterContinuation(ExplorerPopupRuleStore explorerPopupRuleStore, ContinuationImpl continuation) {
    super(continuation);
    this$0 = explorerPopupRuleStore;
  }

  @Override
  public final Object invokeSuspend(Object obj) {
    this.result = obj;
    // The sign bit marks a resumption, so register continues from the saved step using this
    // object's fields instead of the null and zero arguments.
    this.label = Integer.MIN_VALUE | this.label;
    return this$0.register(null, null, 0L, this);
  }
}
