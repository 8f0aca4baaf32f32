package com.garroro.app.service;

@K7.e_2(c = "com.garroro.app.service.AutoVerificationDecider", f = "AutoVerificationDecider.kt", l = {448}, m = "verifyByAssertionFallback")
public final class VerifyByAssertionFallbackContinuation extends K7.c_2 {
   public Object result;
   public int labelBits;
   public final AutoVerificationDecider decider;

   public VerifyByAssertionFallbackContinuation(AutoVerificationDecider decider, K7.c_2 $completion) {
      super($completion);
      this.decider = decider;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.decider.verifyByAssertionFallback(null, null, null, this);
   }
}
