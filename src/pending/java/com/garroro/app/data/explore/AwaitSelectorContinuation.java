/*
 * Resumable state for awaitSelector on a VirtualBackgroundVerifyPorts.DisplayPortImpl, with public
 * fields for a port, a DisplaySelector and a long. On resumption invokeSuspend stores the value,
 * sets the sign bit of outerType and calls awaitSelector again with this object.
 */
package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.data.explore.VirtualBackgroundVerifyPorts$DisplayPortImpl",
   f = "VirtualBackgroundVerifyPorts.kt",
   l = 355,
   m = "awaitSelector"
)
public final class AwaitSelectorContinuation extends ContinuationImpl {
   public VirtualBackgroundVerifyPorts.DisplayPortImpl savedPort;
   public DisplaySelector selector;
   public long savedTime;
   public Object result;
   public int outerType;
   public final VirtualBackgroundVerifyPorts.DisplayPortImpl orchestrator;

   public AwaitSelectorContinuation(VirtualBackgroundVerifyPorts.DisplayPortImpl orchestrator, ContinuationImpl continuation) {
      super(continuation);
      this.orchestrator = orchestrator;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // The OR changes only the sign bit; 3 becomes Integer.MIN_VALUE + 3.
      this.outerType = Integer.MIN_VALUE | this.outerType;
      return this.orchestrator.awaitSelector(null, this);
   }
}
