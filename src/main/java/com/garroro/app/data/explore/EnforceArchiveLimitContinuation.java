package com.garroro.app.data.explore;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for enforceArchiveLimit (line ~315).
 */
@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerScriptAssetStore",
   f = "ExplorerScriptAssetStore.kt",
   l = {315, 324},
   m = "enforceArchiveLimit"
)
public final class EnforceArchiveLimitContinuation extends ContinuationImpl {

   // Holds the state of a suspended archiveAssets call: label records where to resume, and the L$
   // and J$ fields keep the locals that must outlive each suspension.
   public Object result;
   public int label;
   public ExplorerScriptDeployer L$0;
   public long J$0;
   public Iterator L$1;
   public ExplorerScriptAssetEntity L$2;
   public final ExplorerScriptDeployer this$0;

   public EnforceArchiveLimitContinuation(ExplorerScriptDeployer deployer, ContinuationImpl completion) {
      super(completion);
      this.this$0 = deployer;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // Setting the high bit of label marks this object as resume state, so archiveAssets reuses
      // it instead of wrapping it in a new continuation.
      this.label |= 0x80000000;
      return this.this$0.archiveOverflow(null, 0L, this);
   }

}
