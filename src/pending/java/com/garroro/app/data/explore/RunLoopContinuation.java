/*
 * Resumable state for runLoop, which is static on ExplorerSemanticInterpreter and takes the
 * interpreter as its first argument. The class exposes many public fields, including a Collection,
 * a List and a long, that it never assigns itself. invokeSuspend stores the resumed value, flags
 * outerType and calls runLoop with the stored interpreter and this object.
 */
package com.garroro.app.data.explore;

import java.util.Collection;
import java.util.List;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerSemanticInterpreter",
   f = "ExplorerSemanticInterpreter.kt",
   l = {254, 277, 285, 294, 329, 332},
   m = "runLoop"
)
public final class RunLoopContinuation extends ContinuationImpl {
   public int outerType;
   public ExplorerSemanticInterpreter savedInterpreter;
   public Object savedTarget;
   public Object savedValue;
   public Object savedState;
   public Collection pendingActions;
   public Object savedItem;
   public Object savedEntry;
   public List savedLabels;
   public long savedTime;
   public Object result;
   public final ExplorerSemanticInterpreter orchestrator;

   public RunLoopContinuation(ExplorerSemanticInterpreter orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit keeps the low bits, so 4 becomes Integer.MIN_VALUE + 4.
      this.outerType = Integer.MIN_VALUE | this.outerType;
      return ExplorerSemanticInterpreter.runLoop(this.orchestrator, this);
   }
}
