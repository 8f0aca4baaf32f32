/*
 * A coroutine body that starts a reload coroutine in the view model's own scope and then calls
 * refresh on the view model. The reload is launched, not awaited, so refresh starts without
 * waiting for it.
 */
package app.ui.screen;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.ExploreMapScreenKt$ExploreMapScreen$4$1", f = "ExploreMapScreen.kt", l = {}, m = "invokeSuspend")
public final class ExploreMapScreenEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final ExploreMapViewModel viewModel;

    public ExploreMapScreenEffect(ExploreMapViewModel viewModel,
            Continuation<? super ExploreMapScreenEffect> continuation) {
        super(2, (Continuation) continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object o, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new ExploreMapScreenEffect(viewModel,
                (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        return ((ExploreMapScreenEffect) (Object) create((kotlinx.coroutines.CoroutineScope) o, (Continuation) o1)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object o) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(o);
        ExploreMapViewModel viewModel = this.viewModel;
        // Using viewModelScope ties the reload's lifetime to the view model rather than to this
        // effect. DEFAULT start with an empty context schedules it at once on that scope's
        // dispatcher.
        kotlinx.coroutines.BuildersKt.launch(androidx.lifecycle.ViewModelKt.getViewModelScope(viewModel), kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, new ExploreMapReloadContinuation(viewModel, null));
        viewModel.refresh();
        // The body returns right after the launch and the refresh call, without suspending.
        return kotlin.Unit.INSTANCE;
    }
}
