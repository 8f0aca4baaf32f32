/*
 * Keeps the suspended state of AutoVerificationDecider.captureSnapshot and resumes it by calling
 * captureSnapshot again with this object after storing the resumed value.
 */
package com.garroro.app.service;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.service.AutoVerificationDecider",
   f = "AutoVerificationDecider.kt",
   l = {234},
   m = "captureSnapshot"
)
public final class CaptureSnapshotContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public AutoVerificationDecider decider;
   public Object result;
   public int labelBits;
   // invokeSuspend resumes through this final owner. The separate mutable decider field is not
   // read here.
   public final AutoVerificationDecider owner;

   public CaptureSnapshotContinuation(AutoVerificationDecider owner, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
      super($completion);
      this.owner = owner;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.owner.captureSnapshot(null, null, 0, this);
   }
}
