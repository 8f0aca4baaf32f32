package com.garroro.app.service;

import com.garroro.app.domain.model.SelectorCandidate;
import com.garroro.app.domain.model.UserAction;

@K7.e_2(c = "com.garroro.app.service.AutoVerificationDecider", f = "AutoVerificationDecider.kt", l = {107, 142, 155, 174, 195}, m = "verify")
public final class VerifyContinuation extends K7.c_2 {
   public boolean flag;
   public Object result;
   public SelectorCandidate candidate;
   public UserAction action;
   public String selectorText;
   public Object pendingResult;
   public int labelBits;
   public final AutoVerificationDecider decider;

   public VerifyContinuation(AutoVerificationDecider decider, K7.c_2 $completion) {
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
