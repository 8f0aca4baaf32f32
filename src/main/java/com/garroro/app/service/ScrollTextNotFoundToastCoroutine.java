/*
 * Suspend block shaped as a two-argument function of a coroutine scope and a continuation, showing
 * a short toast on the service's context. Each invoke builds a fresh copy through create, carrying
 * the same service, and runs it at once with Unit, so one instance can be launched many times. The
 * block never suspends and finishes in a single step.
 */
package com.garroro.app.service;

import android.widget.Toast;

import kotlin.coroutines.Continuation;

/** Shows a toast when the scroll target text was not found. */
@kotlin.coroutines.jvm.internal.DebugMetadata(
   c = "com.garroro.app.service.FloatingBallService$executeScrollToTextViaLormeRex$5",
   f = "FloatingBallService.kt",
   l = {},
   m = "invokeSuspend"
)
public final class ScrollTextNotFoundToastCoroutine extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
   public final FloatingBallService service;

   public ScrollTextNotFoundToastCoroutine(FloatingBallService service, Continuation<? super ScrollTextNotFoundToastCoroutine> completion) {
      // Arity 2 matches the scope-plus-continuation shape that invoke receives.
      super(2, (Continuation)completion);
      this.service = service;
   }

   @Override
   public final Continuation<kotlin.Unit> create(Object value, Continuation<?> completion) {
      return (Continuation<kotlin.Unit>)(Continuation)(new ScrollTextNotFoundToastCoroutine(this.service, (Continuation) completion));
   }

   @Override
   public final Object invoke(Object p1, Object p2) {
      return ((ScrollTextNotFoundToastCoroutine)(Object)this.create((kotlinx.coroutines.CoroutineScope)p1, (Continuation)p2)).invokeSuspend(kotlin.Unit.INSTANCE);
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSuspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
      // If the block is resumed with a failed result, that failure is rethrown here before any
      // toast is shown.
      kotlin.ResultKt.throwOnFailure($result);
      Toast.makeText(this.service, "未找到目标文本", Toast.LENGTH_SHORT).show();
      return kotlin.Unit.INSTANCE;
   }
}
