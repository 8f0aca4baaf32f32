/*
 * Resumable state for executeNative on an ExplorerVerifyOrchestrator, exposing fields for an
 * orchestrator, an ExplorerStepEntity, an ArrayList and a boolean. invokeSuspend stores the
 * resumed value, flags outerType and calls executeNative again with this object, passing back
 * whatever it returns.
 */
package com.garroro.app.data.explore;

import java.util.ArrayList;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerVerifyOrchestrator",
   f = "ExplorerVerifyOrchestrator.kt",
   l = {491, 503, 507},
   m = "executeNative"
)
public final class ExecuteNativeContinuation extends ContinuationImpl {
   public ExplorerVerifyOrchestrator activeTarget;
   public ExplorerStepEntity label;
   public ArrayList actionList;
   public boolean savedFlag;
   public Object result;
   public int outerType;
   public final ExplorerVerifyOrchestrator orchestrator;

   public ExecuteNativeContinuation(ExplorerVerifyOrchestrator orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The sign bit is set and the rest kept, so 2 becomes Integer.MIN_VALUE + 2.
      this.outerType = Integer.MIN_VALUE | this.outerType;
      return this.orchestrator.executeNative(null, null, this);
   }
}
