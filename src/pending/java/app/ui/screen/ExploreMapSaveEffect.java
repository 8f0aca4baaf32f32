package app.ui.screen;

import kotlin.coroutines.Continuation;

/**
 * After a screen is deleted, clears the error, reloads the app and can load a pending package.
 */
@K7.e_2(c = "com.garroro.app.ui.screen.ExploreMapScreenKt$ExploreMapScreen$13$1", f = "ExploreMapScreen.kt", l = {}, m = "invokeSuspend")
public final class ExploreMapSaveEffect extends K7.i_2 implements S7.o_2 {

    public final W.p0_2<Boolean> confirmState;

    public final W.p0_2<String> errorState;

    public final W.p0_2 uiState;

    public final B7_2 viewModel;

    public final W.p0_2<String> pendingPath;

    public final O7_2 controller;

    public ExploreMapSaveEffect(O7_2 controller, B7_2 viewModel, W.p0_2 uiState, W.p0_2 errorState, W.p0_2 pendingPath, W.p0_2 confirmState, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.errorState = errorState;
        this.pendingPath = pendingPath;
        this.confirmState = confirmState;
    }

    @Override
    public final Continuation<D7.D_2> create(Object obj, Continuation<?> continuation) {
        W.p0_2<String> mutableState = this.pendingPath;
        W.p0_2<Boolean> mutableState2 = this.confirmState;
        return (Continuation<D7.D_2>) (Continuation) new ExploreMapSaveEffect(this.controller, this.viewModel, this.uiState, this.errorState, mutableState, mutableState2, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a fresh copy made by create(), not on this instance.
        return ((ExploreMapSaveEffect) (Object) create((runtime.C_2) obj, (Continuation) obj2)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(obj);
        // A null deletedScreenId means nothing was deleted, so nothing happens.
        if (((B7_2.UiState) this.uiState.getValue()).deletedScreenId != null) {
            this.errorState.setValue(null);
            // The reload runs before loadPackage, so a pending package loads after the refresh.
            this.controller.reloadSelectedApp();
            String str = this.pendingPath.getValue();
            // Loads only if a path is pending and the confirm flag is true; otherwise the path is
            // left as it is.
            if (str != null && this.confirmState.getValue().booleanValue()) {
                this.viewModel.loadPackage(str);
            }
        }
        return D7.D_2.a;
    }
}
