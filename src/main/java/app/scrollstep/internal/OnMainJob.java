/*
 * A coroutine body that runs one stored action on the main scope. launchOnMain builds it with a
 * null continuation, and the launch goes through create and then invokeSuspend. The body never
 * suspends, so the action runs to completion inside invokeSuspend.
 */
package app.scrollstep.internal;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function0;
import kotlin.ResultKt;
import kotlin.Unit;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.coroutines.Continuation;

@DebugMetadata(c = "com.garroro.app.ui.component.scrollstep.ScrollStepDispatch$onMain$1", f = "ScrollStepDispatch.kt", l = {}, m = "invokeSuspend")
public final class OnMainJob extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Function0<Unit> action;

    public OnMainJob(Function0<Unit> action, Continuation<? super OnMainJob> continuation) {
        super(2, (Continuation) continuation);
        this.action = action;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        // Each launch gets a fresh instance bound to its own completion, and all of them share the
        // same action.
        return (Continuation<Unit>) (Continuation) new OnMainJob(action, (Continuation) completion);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((OnMainJob) (Object) this.create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows when the coroutine was resumed with a failure, so in that case the action is
        // not run.
        ResultKt.throwOnFailure(result);
        action.invoke();
        return Unit.INSTANCE;
    }
}
