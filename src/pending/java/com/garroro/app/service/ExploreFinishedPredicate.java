package com.garroro.app.service;

import com.garroro.app.data.explore.ExplorerVerifyController;

import kotlin.coroutines.Continuation;

import D7.D_2;
import D7.p_2;
import J7.a_2;
import K7.e_2;
import K7.i_2;
import S7.o_2;

@e_2(c = "com.garroro.app.service.FloatingBallService$createToolbarRunCoordinator$1$runExplore$finished$2", f = "FloatingBallService.kt", l = {}, m = "invokeSuspend")
public final class ExploreFinishedPredicate extends i_2 implements o_2 {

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
    public final Continuation<D_2> create(Object obj, Continuation<?> continuation) {
        // Each call builds a fresh instance holding its own event, so no state is shared between
        // status updates.
        ExploreFinishedPredicate predicate = new ExploreFinishedPredicate(2, continuation);
        predicate.event = obj;
        return (Continuation<D_2>) (Continuation) predicate;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ExploreFinishedPredicate) (Object) create((ExplorerVerifyController.ExploreStatusItem) p1, (Continuation) p2)).invokeSuspend(D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        a_2 singletons = a_2.COROUTINE_SUSPENDED;
        p_2.b(o);
        ExplorerVerifyController.ExploreStatusItem item = (ExplorerVerifyController.ExploreStatusItem) this.event;
        ExplorerVerifyController.RunState state = item.state;
        ExplorerVerifyController.RunState runState = ExplorerVerifyController.RunState.Finished;

        // True only for the Finished state. Every other run state keeps the wait going.
        return Boolean.valueOf(state == runState);
    }
}
