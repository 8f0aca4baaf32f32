/*
 * Resumable state for probeTarget on an ExplorerVerifyOrchestrator. invokeSuspend stores the
 * resumed value, sets the sign bit of outerType and calls probeTarget again with this object,
 * returning its result.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerVerifyOrchestrator",
   f = "ExplorerVerifyOrchestrator.kt",
   l = 663,
   m = "probeTarget"
)
public final class ProbeTargetContinuation extends ContinuationImpl {
   public ExplorerVerifyOrchestrator activeTarget;
   public Object result;
   public int outerType;
   public final ExplorerVerifyOrchestrator orchestrator;

   public ProbeTargetContinuation(ExplorerVerifyOrchestrator orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Repeated ORs are harmless: once the sign bit is set, applying it again changes nothing.
      this.outerType = Integer.MIN_VALUE | this.outerType;
      return this.orchestrator.probeTarget(null, this);
   }
}
