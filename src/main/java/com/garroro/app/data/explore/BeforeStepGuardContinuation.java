package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for beforeStepGuard (line ~474).
 */
@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerVerifyController",
   f = "ExplorerVerifyController.kt",
   l = {474},
   m = "beforeStepGuard"
)
public final class BeforeStepGuardContinuation extends ContinuationImpl {

   public Object result;
   public int label;
   public final ExplorerVerifyController this$0;

   public BeforeStepGuardContinuation(ExplorerVerifyController controller, ContinuationImpl completion) {
      super(completion);
      this.this$0 = controller;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // The high bit on label makes beforeStepGuard treat this object as resume state rather than
      // wrapping it again.
      this.label |= 0x80000000;
      return this.this$0.beforeStepGuard(null, this);
   }

}
