/*
 * Resumable state for loadParams on an ExploreParamCollector. On resumption invokeSuspend keeps
 * the value in result, sets the sign bit of outerType and calls loadParams again with this object.
 * It returns that call's result to the coroutine machinery.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerInviteRunRepository",
   f = "ExplorerInviteRunRepository.kt",
   l = {34},
   m = "loadParams"
)
public final class LoadParamsContinuation extends ContinuationImpl {
   public Object result;
   public int outerType;
   public final ExploreParamCollector orchestrator;

   public LoadParamsContinuation(ExploreParamCollector orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      this.outerType = Integer.MIN_VALUE | this.outerType;
      return this.orchestrator.loadParams(null, this);
   }
}
