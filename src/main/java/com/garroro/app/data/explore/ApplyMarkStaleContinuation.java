/*
 * Resumable state for an applyMarkStale call on an ExplorerProposalStore. When the coroutine
 * resumes, invokeSuspend stores the value, flags outerType and calls applyMarkStale again with
 * this object, passing back whatever that call returns.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerProposalStore",
   f = "ExplorerProposalStore.kt",
   l = {147, 152, 153},
   m = "applyMarkStale"
)
public final class ApplyMarkStaleContinuation extends ContinuationImpl {
   public ExplorerProposalStore savedStore;
   public ExplorerChangeProposalEntity proposal;
   public long timestamp;
   public Object result;
   public int outerType;
   public final ExplorerProposalStore orchestrator;

   public ApplyMarkStaleContinuation(ExplorerProposalStore orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // ORing in the sign bit leaves the low 31 bits alone, so 2 becomes Integer.MIN_VALUE + 2.
      this.outerType = Integer.MIN_VALUE | this.outerType;
      return this.orchestrator.applyMarkStale(null, 0L, this);
   }
}
