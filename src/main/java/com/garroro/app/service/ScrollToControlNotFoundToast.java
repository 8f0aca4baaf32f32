/*
 * One-shot coroutine block, tied by its debug metadata to executeScrollToControlViaLormeRex, that
 * shows a short toast with a fixed message through the service context. It never suspends and
 * always returns Unit, so running it costs the caller only the toast call itself.
 */
package com.garroro.app.service;

import android.widget.Toast;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService$executeScrollToControlViaLormeRex$5", f = "FloatingBallService.kt", l = {}, m = "invokeSuspend")
public final class ScrollToControlNotFoundToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FloatingBallService this$0;

    public ScrollToControlNotFoundToast(FloatingBallService serviceVar, Continuation<? super ScrollToControlNotFoundToast> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = serviceVar;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Only the service is carried into the new instance; the scope passed in is dropped
        // because the block does not use it.
        return (Continuation<Unit>) (Continuation) new ScrollToControlNotFoundToast(this.this$0, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // create and invokeSuspend run back to back on a new instance; a first argument that is
        // not a CoroutineScope fails the cast with ClassCastException.
        return ((ScrollToControlNotFoundToast) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure result instead of showing the toast, so a cancelled or failed start
        // produces no message.
        ResultKt.throwOnFailure(obj);
        // Uses the service as the Context and the short toast duration.
        Toast.makeText(this.this$0, "\u672a\u627e\u5230\u76ee\u6807\u63a7\u4ef6", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
