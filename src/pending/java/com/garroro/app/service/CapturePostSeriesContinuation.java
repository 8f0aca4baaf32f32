/*
 * Holds the suspended state of AutoVerificationDecider.capturePostSeries between suspensions: the
 * last snapshot, selector text, kind and candidate list. When resumed, invokeSuspend stores the
 * value, marks labelBits and calls capturePostSeries again with this object so the call carries
 * on.
 */
package com.garroro.app.service;

import com.garroro.app.domain.model.SelectorCandidate;

import java.util.ArrayList;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.service.AutoVerificationDecider", f = "AutoVerificationDecider.kt", l = {255, 257, 258}, m = "capturePostSeries")
public final class CapturePostSeriesContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public Object lastSnapshot;
   public String selectorText;
   public SelectorCandidate.Kind kind;
   public ArrayList candidates;
   public Object result;
   public int labelBits;
   public final AutoVerificationDecider decider;

   public CapturePostSeriesContinuation(AutoVerificationDecider decider, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
      super($completion);
      this.decider = decider;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      this.labelBits |= Integer.MIN_VALUE;
      // Null is passed for the other arguments because the resumed call relies on the state kept
      // in this object.
      return this.decider.capturePostSeries(null, null, this);
   }
}
