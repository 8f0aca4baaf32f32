/*
 * Resumable state for executeScroll on an ExplorerVerifyOrchestrator, with fields for an
 * orchestrator and an ExplorerStepEntity. On resumption invokeSuspend keeps the value in result,
 * flags outerType and re-enters executeScroll with this object.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerVerifyOrchestrator",
   f = "ExplorerVerifyOrchestrator.kt",
   l = {547, 563, 585},
   m = "executeScroll"
)
public final class ExecuteScrollContinuation extends ContinuationImpl {
   public ExplorerVerifyOrchestrator activeTarget;
   public ExplorerStepEntity label;
   public Object result;
   public int outerType;
   public final ExplorerVerifyOrchestrator orchestrator;

   public ExecuteScrollContinuation(ExplorerVerifyOrchestrator orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit keeps the low bits, so 3 becomes Integer.MIN_VALUE + 3.
      this.outerType = Integer.MIN_VALUE | this.outerType;
      return this.orchestrator.executeScroll(null, null, this);
   }
}
