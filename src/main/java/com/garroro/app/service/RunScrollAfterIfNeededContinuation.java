/*
 * Saved state for the suspending runScrollAfterIfNeeded in FloatingBallService: the fields keep
 * the index, text and resume result across a suspension, and resuming calls that method again with
 * this object.
 */
package com.garroro.app.service;

@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "com.garroro.app.service.FloatingBallService",
   f = "FloatingBallService.kt",
   l = {2874},
   m = "runScrollAfterIfNeeded"
)
public final class RunScrollAfterIfNeededContinuation extends kotlin.coroutines.jvm.internal.ContinuationImpl {
   public int index;
   public String text;
   public Object result;
   public int labelBits;
   public final FloatingBallService service;

   public RunScrollAfterIfNeededContinuation(FloatingBallService service, kotlin.coroutines.jvm.internal.ContinuationImpl $completion) {
      super($completion);
      this.service = service;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      this.result = $result;
      // Setting the sign bit of labelBits marks the call as a resume, so the re-entered method
      // reads its state from this continuation instead of starting over.
      this.labelBits |= Integer.MIN_VALUE;
      FloatingBallService ballService = FloatingBallService.getInstance();
      return this.service.runScrollAfterIfNeeded(null, 0, 0, this);
   }
}
