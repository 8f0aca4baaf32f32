/*
 * Resumption frame for the suspending ScriptProcessClient.executeForwardedScriptFile. On resume it
 * records the result, flags the label and calls that method again with this frame. A suspension
 * marker is passed back unchanged, and any other outcome is boxed as a Kotlin Result.
 */
package com.garroro.app.service.scriptprocess;

import com.garroro.app.data.plugin.KotlinResults;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(
   c = "com.garroro.app.service.scriptprocess.ScriptProcessClient",
   f = "ScriptProcessClient.kt",
   l = {271},
   m = "executeForwardedScriptFile-BWLJW6A"
)
public final class ExecuteForwardedScriptFileContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final ScriptProcessClient client;

   public ExecuteForwardedScriptFileContinuation(ScriptProcessClient client, ContinuationImpl completion) {
      super(completion);
      this.client = client;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // Setting the sign bit marks this frame as being resumed rather than newly created when the
      // method re-enters.
      this.label |= Integer.MIN_VALUE;
      Object outcome = this.client.executeForwardedScriptFile(null, null, null, this);
      if(outcome == CoroutineSingletons.COROUTINE_SUSPENDED) {
         return outcome;
      }

      return KotlinResults.box(outcome);
   }
}
