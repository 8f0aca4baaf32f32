package com.garroro.app.service;

import com.garroro.app.data.explore.ExplorerVerifyController;

import kotlin.coroutines.Continuation;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.garroro.app.service.FloatingBallService$createToolbarRunCoordinator$1$runExplore$finished$2", f = "FloatingBallService.kt", l = {}, m = "invokeSuspend")
public final class ExploreFinishedPredicate extends SuspendLambda implements Function2<Object, Object, Object> {

    public Object event;

    public ExploreFinishedPredicate() {
        super(0);
        // Not meant to be called
        throw null;
    }

    public ExploreFinishedPredicate(int i, Continuation continuation) {
        super(i, continuation);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        // Each call builds a fresh instance holding its own event, so no state is shared between
        // status updates.
        ExploreFinishedPredicate predicate = new ExploreFinishedPredicate(2, continuation);
        predicate.event = obj;
        return (Continuation<Unit>) (Continuation) predicate;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ExploreFinishedPredicate) (Object) create((ExplorerVerifyController.RunEvent) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        CoroutineSingletons singletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(o);
        ExplorerVerifyController.RunEvent item = (ExplorerVerifyController.RunEvent) this.event;
        ExplorerVerifyController.RunState state = item.getState();
        ExplorerVerifyController.RunState runState = ExplorerVerifyController.RunState.Finished;

        // True only for the Finished state. Every other run state keeps the wait going.
        return Boolean.valueOf(state == runState);
    }
}
