package com.garroro.app.data.explore;

import com.garroro.app.data.plugin.KotlinResults;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for importScript (lines ~82, ~105, ~124).
 */
@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerScriptAssetStore",
   f = "ExplorerScriptAssetStore.kt",
   l = {82, 105, 124},
   m = "importText-eH_QyT8"
)
public final class ImportTextContinuation extends ContinuationImpl {

   public Object result;
   public int label;
   public final ExplorerScriptDeployer this$0;
   // The L$ and J$ fields keep importScript's locals while it is suspended at one of its three
   // suspension points.
   public Object L$0;
   public long J$0;
   public String L$1;
   public Object L$2;
   public String L$3;
   public String L$4;
   public String L$5;
   public String L$6;

   public ImportTextContinuation(ExplorerScriptDeployer deployer, ContinuationImpl completion) {
      super(completion);
      this.this$0 = deployer;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // The high bit on label marks this object as resume state for importScript.
      this.label |= 0x80000000;
      Object returned = this.this$0.importScript(null, null, null, null, null, null, 0L, this);
      // A finished value is boxed in Result. The suspension marker is returned as is, so
      // suspension still propagates.
      return returned == CoroutineSingletons.COROUTINE_SUSPENDED
         ? returned
         : KotlinResults.box(returned);
   }

}
