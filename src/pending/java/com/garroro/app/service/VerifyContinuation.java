/*
 * Holds the state of AutoVerificationDecider.verify across its suspensions: a flag, the candidate,
 * the user action and the selector text. invokeSuspend re-enters verify with this object and null
 * arguments.
 */
package com.garroro.app.service;

import com.garroro.app.domain.model.SelectorCandidate;
import com.garroro.app.domain.model.UserAction;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.service.AutoVerificationDecider", f = "AutoVerificationDecider.kt", l = {107, 142, 155, 174, 195}, m = "verify")
public final class VerifyContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public boolean flag;
   public Object result;
   public SelectorCandidate candidate;
   public UserAction action;
   public String selectorText;
   // invokeSuspend writes the resumed value here rather than into the result field, which it
   // leaves untouched.
   public Object pendingResult;
   public int labelBits;
   public final AutoVerificationDecider decider;

   public VerifyContinuation(AutoVerificationDecider decider, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
      super($completion);
      this.decider = decider;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.pendingResult = $result;
      this.labelBits |= Integer.MIN_VALUE;
      return this.decider.verify(null, null, this);
   }
}
