package com.garroro.app.data.explore;

import com.garroro.app.data.plugin.KotlinResults;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for importFromWorkspace-hUnOzRk (line ~62).
 */
@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerScriptAssetStore",
   f = "ExplorerScriptAssetStore.kt",
   l = {62},
   m = "importFromWorkspace-hUnOzRk"
)
public final class ImportFromWorkspaceContinuation extends ContinuationImpl {

   public Object result;
   public int label;
   public final ExplorerScriptDeployer this$0;

   public ImportFromWorkspaceContinuation(ExplorerScriptDeployer deployer, ContinuationImpl completion) {
      super(completion);
      this.this$0 = deployer;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // The high bit on label tells importFile that it is resuming with this object rather than
      // starting a new call.
      this.label |= 0x80000000;
      Object returned = this.this$0.importFile(null, null, null, null, 0L, this);
      // A finished value is boxed in Result. The suspension marker passes through unchanged so the
      // caller still sees the suspension.
      return returned == CoroutineSingletons.COROUTINE_SUSPENDED
         ? returned
         : KotlinResults.box(returned);
   }

}
