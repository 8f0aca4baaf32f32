/*
 * Launched-effect coroutine on the explore map screen that reacts to a deleted screen in the
 * assets view model's state: it clears the error text, reloads the selected app and, when a
 * pending package path exists and confirmState is true, reloads that package through the assets
 * view model. create and invoke build a copy per run following the suspend-lambda protocol, and
 * the body never suspends.
 */
package app.ui.screen;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.ExploreMapScreenKt$ExploreMapScreen$13$1", f = "ExploreMapScreen.kt", l = {}, m = "invokeSuspend")
public final class ExploreMapSaveEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final androidx.compose.runtime.MutableState<Boolean> confirmState;

    public final androidx.compose.runtime.MutableState<String> errorState;

    public final androidx.compose.runtime.MutableState uiState;

    public final ExploreAssetsViewModel viewModel;

    public final androidx.compose.runtime.MutableState<String> pendingPath;

    public final ExploreHomeViewModel controller;

    // Constructor parameters come in a different order from the field declarations; create passes
    // them back in constructor order.
    public ExploreMapSaveEffect(ExploreHomeViewModel controller, ExploreAssetsViewModel viewModel, androidx.compose.runtime.MutableState uiState, androidx.compose.runtime.MutableState errorState, androidx.compose.runtime.MutableState pendingPath, androidx.compose.runtime.MutableState confirmState, Continuation continuation) {
        super(2, continuation);
        this.controller = controller;
        this.viewModel = viewModel;
        this.uiState = uiState;
        this.errorState = errorState;
        this.pendingPath = pendingPath;
        this.confirmState = confirmState;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new ExploreMapSaveEffect(this.controller, this.viewModel, this.uiState, this.errorState, this.pendingPath, this.confirmState, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExploreMapSaveEffect) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with; otherwise the result value is
        // ignored.
        kotlin.ResultKt.throwOnFailure(obj);
        // A null deletedScreenId means there is no deletion to react to, so the effect returns
        // without changing anything.
        if (((ExploreAssetsViewModel.UiState) this.uiState.getValue()).getDeletedScreenId() != null) {
            // errorState is cleared before the reload, so it is empty even if the reload or
            // package load later sets a new message.
            this.errorState.setValue(null);
            this.controller.reloadSelectedApp();
            String str = this.pendingPath.getValue();
            // Both conditions must hold: with a pending path but confirmState false, or
            // confirmState true but no path, loadPackage is skipped while the reload above still
            // happens.
            if (str != null && this.confirmState.getValue().booleanValue()) {
                this.viewModel.loadPackage(str);
            }
        }
        return kotlin.Unit.INSTANCE;
    }
}
