/*
 * Resumable state for executeClick on an ExplorerVerifyOrchestrator, with fields for an
 * orchestrator and an ExplorerStepEntity. invokeSuspend records the resumed value, flags outerType
 * and re-enters executeClick with this object, returning its result.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerVerifyOrchestrator",
   f = "ExplorerVerifyOrchestrator.kt",
   l = {459, 471},
   m = "executeClick"
)
public final class ExecuteClickContinuation extends ContinuationImpl {
   public ExplorerVerifyOrchestrator activeTarget;
   public ExplorerStepEntity label;
   public Object result;
   public int outerType;
   public final ExplorerVerifyOrchestrator orchestrator;

   public ExecuteClickContinuation(ExplorerVerifyOrchestrator orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit is added; lower bits, such as 1, stay as they are.
      this.outerType = Integer.MIN_VALUE | this.outerType;
      return this.orchestrator.executeClick(null, null, this);
   }
}
