/*
 * Resumable state for saveBaseline on an ExploreParamCollector. Besides result and outerType it
 * exposes four more public fields that this class never assigns itself. On resumption
 * invokeSuspend stores the value, flags outerType and re-enters saveBaseline with this object.
 */
package com.garroro.app.data.explore;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerInviteRunRepository",
   f = "ExplorerInviteRunRepository.kt",
   l = {59, 65},
   m = "saveBaseline"
)
public final class SaveBaselineContinuation extends ContinuationImpl {
   public ExploreParamCollector savedRepository;
   public String key;
   public Object paramIdsByKind;
   public Iterator ids;
   public Object result;
   public int outerType;
   public final ExploreParamCollector orchestrator;

   public SaveBaselineContinuation(ExploreParamCollector orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Only the sign bit changes: 1 becomes Integer.MIN_VALUE + 1.
      this.outerType = Integer.MIN_VALUE | this.outerType;
      return this.orchestrator.saveBaseline(null, null, this);
   }
}
