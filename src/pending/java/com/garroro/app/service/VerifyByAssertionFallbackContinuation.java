/*
 * Carries only a result, label bits and the decider for
 * AutoVerificationDecider.verifyByAssertionFallback. invokeSuspend stores the value it was resumed
 * with and calls verifyByAssertionFallback again with this object.
 */
package com.garroro.app.service;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.service.AutoVerificationDecider", f = "AutoVerificationDecider.kt", l = {448}, m = "verifyByAssertionFallback")
public final class VerifyByAssertionFallbackContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object result;
   public int labelBits;
   public final AutoVerificationDecider decider;

   public VerifyByAssertionFallbackContinuation(AutoVerificationDecider decider, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
      super($completion);
      this.decider = decider;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // OR-ing in Integer.MIN_VALUE sets only the sign bit, so the lower label bits are kept.
      this.labelBits |= Integer.MIN_VALUE;
      return this.decider.verifyByAssertionFallback(null, null, null, this);
   }
}
