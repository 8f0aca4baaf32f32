/*
 * Stores the suspended state of AutoVerificationDecider.observeSettledEvidence, including
 * timestamps, a cached screenshot, an index and count, and start and deadline times. invokeSuspend
 * saves the resumed value, sets the sign bit of labelBits and re-enters observeSettledEvidence
 * with this object in place of its first three arguments.
 */
package com.garroro.app.service;

import com.garroro.app.domain.model.SelectorCandidate;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.service.AutoVerificationDecider", f = "AutoVerificationDecider.kt", l = {271, 273}, m = "observeSettledEvidence")
public final class ObserveSettledEvidenceContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public long[] timestamps;
   public String selectorText;
   public SelectorCandidate.Kind kind;
   public AutoVerificationDecider.Screenshot cachedCandidate;
   public AutoVerificationDecider owner;
   public Object result;
   public int index;
   public int labelBits;
   public int count;
   public long startTime;
   public long deadline;
   // The resume call goes through this final decider, not the mutable owner field.
   public final AutoVerificationDecider decider;

   public ObserveSettledEvidenceContinuation(AutoVerificationDecider decider, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
      super($completion);
      this.decider = decider;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.decider.observeSettledEvidence(null, null, null, this);
   }
}
