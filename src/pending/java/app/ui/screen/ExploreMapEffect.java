package app.ui.screen;

import com.garroro.app.data.explore.AutoSmokeController;

import kotlin.coroutines.Continuation;

/**
 * Reloads the selected app after auto smoke runs complete.
 */
@K7.e_2(c = "com.garroro.app.ui.screen.ExploreMapScreenKt$ExploreMapScreen$12$1", f = "ExploreMapScreen.kt", l = {}, m = "invokeSuspend")
public final class ExploreMapEffect extends K7.i_2 implements S7.o_2 {

    public final W.p0_2 state;

    public final O7_2 controller;

    public ExploreMapEffect(O7_2 controller, W.p0_2 state, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final Continuation<D7.D_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<D7.D_2>) (Continuation) new ExploreMapEffect(this.controller, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a fresh copy made by create(), not on this instance.
        return ((ExploreMapEffect) (Object) create((runtime.C_2) obj, (Continuation) obj2)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(obj);
        // A completedRuns value of zero (or less) skips the reload.
        if (((AutoSmokeController.Status) this.state.getValue()).completedRuns > 0L) {
            this.controller.reloadSelectedApp();
        }
        return D7.D_2.a;
    }
}
