/*
 * Launched-effect coroutine on the explore map screen: when the auto-smoke status held in state
 * reports at least one completed run, it asks ExploreHomeViewModel to reload the selected app.
 * create and invoke follow the suspend-lambda protocol, each invoke running a fresh copy bound to
 * its continuation, and the body never suspends.
 */
package app.ui.screen;

import com.garroro.app.data.explore.AutoSmokeController;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.ExploreMapScreenKt$ExploreMapScreen$12$1", f = "ExploreMapScreen.kt", l = {}, m = "invokeSuspend")
public final class ExploreMapEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final androidx.compose.runtime.MutableState state;

    public final ExploreHomeViewModel controller;

    public ExploreMapEffect(ExploreHomeViewModel controller, androidx.compose.runtime.MutableState state, Continuation continuation) {
        // Arity 2 matches the scope and continuation that invoke receives.
        super(2, continuation);
        this.controller = controller;
        this.state = state;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new ExploreMapEffect(this.controller, this.state, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((ExploreMapEffect) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows a failure the coroutine was resumed with before touching the state.
        kotlin.ResultKt.throwOnFailure(obj);
        // The count is compared as a long: zero completed runs leaves the selection untouched,
        // while any count from 1 upward triggers a reload every time the effect runs, not only on
        // the first completion.
        if (((AutoSmokeController.Status) this.state.getValue()).getCompletedRuns() > 0L) {
            this.controller.reloadSelectedApp();
        }
        return kotlin.Unit.INSTANCE;
    }
}
