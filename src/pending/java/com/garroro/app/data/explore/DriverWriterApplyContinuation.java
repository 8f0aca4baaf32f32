package com.garroro.app.data.explore;

import java.util.Iterator;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

/**
 * Continuation for ExploreSync.syncMarks (line ~58).
 */
@DebugMetadata(
   c = "com.garroro.app.data.explore.ExplorerDriverWriter",
   f = "ExplorerDriverWriter.kt",
   l = {58, 71, 81, 104, 116, 132},
   m = "apply"
)
public final class DriverWriterApplyContinuation extends ContinuationImpl {

   // These fields carry syncMarks's loop state, iterators and current items across its six
   // suspension points, so a resumed call continues the same pass.
   public final ExploreSync this$0;
   public ExploreSync writer;
   public Object result;
   public int label;
   public int stepCount;
   public int stepIndex;
   public DriverControl.DriverControlRole driverState;
   public String workspacePath;
   public long timestamp;
   public int retryCount;
   public Iterator pendingIterator;
   public ExploreSync.PendingStep pendingStep;
   public ExplorerScreenEntity stepData;
   public Iterator entryIterator;
   public Object draft;
   public Object current;
   public C5.B_2 currentEntry;
   public ExplorerStepRecord stepEntry;

   public DriverWriterApplyContinuation(ExploreSync sync, ContinuationImpl completion) {
      super(completion);
      this.this$0 = sync;
   }

   @Override
   public final Object invokeSuspend(Object outcome) {
      this.result = outcome;
      // The high bit on label tells syncMarks to resume with this object instead of wrapping it in
      // a new continuation.
      this.label |= 0x80000000;
      return this.this$0.syncMarks(null, null, null, 0L, this);
   }

}
