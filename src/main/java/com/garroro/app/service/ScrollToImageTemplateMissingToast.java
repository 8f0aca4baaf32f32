/*
 * One-shot coroutine block, tied by its debug metadata to executeScrollToImageViaLormeRex, that
 * shows a short toast saying the template image does not exist and asking for a new screenshot. It
 * never suspends and always returns Unit, using the service as the toast context.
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

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService$executeScrollToImageViaLormeRex$2", f = "FloatingBallService.kt", l = {}, m = "invokeSuspend")
public final class ScrollToImageTemplateMissingToast extends SuspendLambda implements Function2<Object, Object, Object> {
    public final FloatingBallService this$0;

    public ScrollToImageTemplateMissingToast(FloatingBallService serviceVar, Continuation<? super ScrollToImageTemplateMissingToast> continuation) {
        super(2, (Continuation) continuation);
        this.this$0 = serviceVar;
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // A new instance is made per call with the same service; the scope argument plays no part
        // and is dropped.
        return (Continuation<Unit>) (Continuation) new ScrollToImageTemplateMissingToast(this.this$0, (Continuation) continuation);
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The block runs as soon as it is created; passing a first argument that is not a
        // CoroutineScope fails the cast with ClassCastException.
        return ((ScrollToImageTemplateMissingToast) (Object) create((CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override // kotlin.coroutines.jvm.internal.BaseContinuationImpl
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutinesingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // If the block was resumed with a failure, that failure is rethrown and the toast is
        // skipped.
        ResultKt.throwOnFailure(obj);
        // Short duration, with the service as the Context.
        Toast.makeText(this.this$0, "模板图片不存在，请重新截图", Toast.LENGTH_SHORT).show();
        return Unit.INSTANCE;
    }
}
