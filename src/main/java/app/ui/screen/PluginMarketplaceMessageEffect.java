/*
 * Runs once as a coroutine body that shows the marketplace screen's pending message and error as
 * toasts. It reads PluginMarketplaceUiState from the shared MutableState, and calls resetState on
 * the view model after each toast it shows. create makes a fresh copy holding the same state,
 * context and view model for each Continuation, and invoke runs that copy's invokeSuspend. Nothing
 * in the body suspends, so it completes in one step.
 */
package app.ui.screen;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.example.app.ui.screen.PluginMarketplaceScreenKt$PluginMarketplaceScreen$3$1", f = "PluginMarketplaceScreen.kt", l = {}, m = "invokeSuspend")
public final class PluginMarketplaceMessageEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState state;
    public final Context context;
    public final PluginMarketplaceViewModel callbacks;

    public PluginMarketplaceMessageEffect(androidx.compose.runtime.MutableState mutableState, Context context, PluginMarketplaceViewModel pluginMarketplaceViewModel, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
        this.context = context;
        this.callbacks = pluginMarketplaceViewModel;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new PluginMarketplaceMessageEffect(this.state, this.context, this.callbacks, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PluginMarketplaceMessageEffect) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        String str = ((PluginMarketplaceUiState) this.state.getValue()).getMessage();
        if (str != null) {
            Toast.makeText(this.context, str, Toast.LENGTH_SHORT).show();
            this.callbacks.resetState();
        }
        // The state is read a second time, so the error seen here is the value left after any
        // resetState call above.
        String str2 = ((PluginMarketplaceUiState) this.state.getValue()).getError();
        if (str2 != null) {
            // Errors stay on screen longer than messages: LENGTH_LONG here, against LENGTH_SHORT
            // for the message.
            Toast.makeText(this.context, str2, Toast.LENGTH_LONG).show();
            this.callbacks.resetState();
        }
        return kotlin.Unit.INSTANCE;
    }
}
