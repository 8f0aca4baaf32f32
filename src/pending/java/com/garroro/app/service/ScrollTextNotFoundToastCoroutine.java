package com.garroro.app.service;

import android.widget.Toast;

import kotlin.coroutines.Continuation;

/** Shows a toast when the scroll target text was not found. */
@K7.e_2(
   c = "com.garroro.app.service.FloatingBallService$executeScrollToTextViaLormeRex$5",
   f = "FloatingBallService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ScrollTextNotFoundToastCoroutine extends K7.i_2 implements S7.o_2 {
   public final FloatingBallService service;

   public ScrollTextNotFoundToastCoroutine(FloatingBallService service, Continuation<? super ScrollTextNotFoundToastCoroutine> completion) {
      // The 2 matches the two-argument invoke below, which takes a receiver and a continuation.
      super(2, (Continuation)completion);
      this.service = service;
   }

   @Override
   public final Continuation<D7.D_2> create(Object value, Continuation<?> completion) {
      // Each create builds a new instance bound to the same service, so a launch never reuses an
      // earlier instance.
      return (Continuation<D7.D_2>)(Continuation)(new ScrollTextNotFoundToastCoroutine(this.service, (Continuation) completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ScrollTextNotFoundToastCoroutine)(Object)this.create((runtime.C_2)p1, (Continuation)p2)).invokeSuspend(D7.D_2.a);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      J7.a_2 coroutineSuspended = J7.a_2.COROUTINE_SUSPENDED;
      D7.p_2.b($result);
      // Uses the service as the toast context; 0 is Toast.LENGTH_SHORT.
      Toast.makeText(this.service, "未找到目标文本", 0).show();
      return D7.D_2.a;
   }
}
