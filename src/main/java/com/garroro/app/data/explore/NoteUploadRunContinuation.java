package com.garroro.app.data.explore;

import java.io.Serializable;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for AiCapsulePipeline.process (line ~117).
 */
@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerNoteUploadOrchestrator",
   f = "ExplorerNoteUploadOrchestrator.kt",
   l = {117, 121, 122, 127, 132, 133, 136, 148, 150, 162, 174, 175, 187, 190, 191, 195, 196, 210, 211},
   m = "run"
)
public final class NoteUploadRunContinuation extends ContinuationImpl {

   // These fields keep the locals of process across its many suspension points, and label selects
   // which point to resume at.
   public AiCapsulePipeline pipeline;
   public Object candidate;
   public Object noteDraft;
   public int label;
   public int state;
   public Object result;
   public final AiCapsulePipeline this$0;
   public Serializable snapshot;
   public Serializable extra;
   public Object stepResult;

   public NoteUploadRunContinuation(AiCapsulePipeline pipeline, ContinuationImpl completion) {
      super(completion);
      this.this$0 = pipeline;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // The high bit on label tells process to resume from this object's saved state instead of
      // starting a new call.
      this.label |= 0x80000000;
      return this.this$0.process(null, this);
   }

}
