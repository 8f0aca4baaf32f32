package com.garroro.app.data.explore;

import com.garroro.app.data.plugin.KotlinResults;

import kotlin.Result;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for ExplorerScriptDeployer.writeBackWorkspace (line ~145).
 */
@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerScriptAssetStore",
   f = "ExplorerScriptAssetStore.kt",
   l = {145, 157, 164, 167, 177},
   m = "writeBackToWorkspace-0E7RQCE"
)
public final class WriteBackToWorkspaceContinuation extends ContinuationImpl {

   public Object result;
   public int label;
   public Object draft;
   public final ExplorerScriptDeployer this$0;
   public Object archive;
   public Object entry;
   public String appPackage;
   public long timestamp;
   public Object returned;
   public String scriptName;
   public boolean force;
   public String scriptText;

   public WriteBackToWorkspaceContinuation(ExplorerScriptDeployer deployer, ContinuationImpl completion) {
      super(completion);
      this.this$0 = deployer;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      // The outcome is stored in returned, not result.
      this.returned = outcome;
      // The high bit on label marks this object as resume state for writeBackWorkspace.
      this.label |= 0x80000000;
      Object value = this.this$0.writeBackWorkspace(null, 0L, this);
      // A finished value is boxed in Result. The suspension marker is passed back untouched so the
      // caller suspends too.
      return value == CoroutineSingletons.COROUTINE_SUSPENDED
         ? value
         : KotlinResults.box(value);
   }

}
