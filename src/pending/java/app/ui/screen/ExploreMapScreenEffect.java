package app.ui.screen;

import kotlin.coroutines.Continuation;

/**
 * Effect for the map screen that never suspends and returns at once.
 */
@K7.e_2(c = "com.garroro.app.ui.screen.ExploreMapScreenKt$ExploreMapScreen$4$1", f = "ExploreMapScreen.kt", l = {}, m = "invokeSuspend")
public final class ExploreMapScreenEffect extends K7.i_2 implements S7.o_2 {
    public final ExploreMapViewModel viewModel;

    public ExploreMapScreenEffect(ExploreMapViewModel viewModel,
            Continuation<? super ExploreMapScreenEffect> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    // The receiver argument is ignored; only viewModel is carried to the new instance.
    @Override
    public final Continuation<D7.D_2> create(Object o, Continuation<?> continuation) {
        return (Continuation<D7.D_2>) (Continuation) new ExploreMapScreenEffect(viewModel,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((ExploreMapScreenEffect) (Object) create((runtime.C_2) o, (Continuation) o1)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        J7.a_2 suspended = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(o);
        ExploreMapViewModel viewModel = this.viewModel;
        // The reload job is launched and not awaited, so refresh() runs right after the launch
        // call returns, not after the reload ends.
        m9.e_2.c(androidx.lifecycle.U_2.a(viewModel), null, null, new ExploreMapReloadContinuation(viewModel, null),
                3);
        viewModel.refresh();
        return D7.D_2.a;
    }
}
