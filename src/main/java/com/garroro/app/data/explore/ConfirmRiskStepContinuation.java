package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for confirmRiskStep (line ~432).
 */
@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerVerifyController",
   f = "ExplorerVerifyController.kt",
   l = {432},
   m = "confirmRiskStep"
)
public final class ConfirmRiskStepContinuation extends ContinuationImpl {

   // The controller field and label keep confirmRiskStep's state across its single suspension
   // point.
   public Object result;
   public ExplorerVerifyController controller;
   public int label;
   public final ExplorerVerifyController this$0;

   public ConfirmRiskStepContinuation(ExplorerVerifyController verifyController, ContinuationImpl completion) {
      super(completion);
      this.this$0 = verifyController;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // The high bit on label makes confirmRiskStep reuse this object instead of creating a new
      // continuation.
      this.label |= 0x80000000;
      return this.this$0.confirmRiskStep(null, this);
   }

}
