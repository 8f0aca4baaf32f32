/*
 * Resumable state for refreshCoverage on an ExplorerSemanticInterpreter, with fields for an
 * interpreter, a String and an int. invokeSuspend stores the resumed value, flags outerType, reads
 * the static STATE_FLAGS list and calls refreshCoverage again with this object.
 */
package com.garroro.app.data.explore;

import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerSemanticInterpreter",
   f = "ExplorerSemanticInterpreter.kt",
   l = {397, 399},
   m = "refreshCoverage"
)
public final class RefreshCoverageContinuation extends ContinuationImpl {
   public ExplorerSemanticInterpreter savedInterpreter;
   public String activeTarget;
   public int suspendState;
   public Object result;
   public int outerType;
   public final ExplorerSemanticInterpreter orchestrator;

   public RefreshCoverageContinuation(ExplorerSemanticInterpreter orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit changes here; for example, 1 becomes Integer.MIN_VALUE + 1.
      this.outerType = Integer.MIN_VALUE | this.outerType;
      List<String> stateFlags = ExplorerSemanticInterpreter.STATE_FLAGS;
      return this.orchestrator.refreshCoverage(null, this);
   }
}
