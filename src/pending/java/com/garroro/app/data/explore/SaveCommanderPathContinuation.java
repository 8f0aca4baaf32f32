package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for saveCommanderPath (line ~583).
 */
@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerCrawlController",
   f = "ExplorerCrawlController.kt",
   l = {583, 595, 598, 605, 616},
   m = "saveCommanderPath"
)
public final class SaveCommanderPathContinuation extends ContinuationImpl {

   public Object result;
   // These fields keep saveCommanderPath's path step, entry, record and request while it waits at
   // its five suspension points.
   public C5.l_2 pathStep;
   public int label;
   public CommanderPath.Entry pathEntry;
   public PathRecorder.Record pathRecord;
   public ExplorerCrawlController.CrawlRequest controllerState;
   public ExplorerCrawlController controller;
   public final ExplorerCrawlController this$0;

   public SaveCommanderPathContinuation(ExplorerCrawlController crawlController, ContinuationImpl completion) {
      super(completion);
      this.this$0 = crawlController;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // The high bit on label tells saveCommanderPath it is resuming from this object's saved
      // state.
      this.label |= 0x80000000;
      return this.this$0.saveCommanderPath(null, null, this);
   }

}
