package com.garroro.app.service;

@K7.e_2(c = "com.garroro.app.service.AutoVerificationDecider",
   f = "AutoVerificationDecider.kt",
   l = {234},
   m = "captureSnapshot"
)
public final class CaptureSnapshotContinuation extends K7.c_2 {
   public AutoVerificationDecider decider;
   public Object result;
   public int labelBits;
   public final AutoVerificationDecider owner;

   public CaptureSnapshotContinuation(AutoVerificationDecider owner, K7.c_2 $completion) {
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
