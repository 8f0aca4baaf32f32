/*
 * Runs once as a coroutine body that shows the share screen's pending status text and error text
 * as short toasts. It reads the ShareFlowUiState held in the shared MutableState, and calls
 * clearStatus on the view model after each toast it shows. create builds a fresh copy with the
 * same state, context and view model for each new Continuation, and invoke runs that copy's
 * invokeSuspend. The body never suspends, so it finishes in one step.
 */
package app.ui.screen;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.example.app.ui.screen.LanShareScreenKt$LanShareScreen$3$1", f = "LanShareScreen.kt", l = {}, m = "invokeSuspend")
public final class LanShareMessageEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public final androidx.compose.runtime.MutableState state;
    public final Context context;
    public final ShareViewModel callbacks;

    public LanShareMessageEffect(androidx.compose.runtime.MutableState mutableState, Context context, ShareViewModel shareViewModel, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
        this.context = context;
        this.callbacks = shareViewModel;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new LanShareMessageEffect(this.state, this.context, this.callbacks, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LanShareMessageEffect) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure($result);
        String statusMessage = ((ShareFlowUiState) this.state.getValue()).getStatusMessage();
        if (statusMessage != null) {
            Toast.makeText(this.context, statusMessage, Toast.LENGTH_SHORT).show();
            this.callbacks.clearStatus();
        }
        // The state is read again instead of reusing the first value, so this check sees whatever
        // the state holds after clearStatus ran. Both a status toast and an error toast can appear
        // in a single run.
        String error = ((ShareFlowUiState) this.state.getValue()).getError();
        if (error != null) {
            Toast.makeText(this.context, error, Toast.LENGTH_SHORT).show();
            this.callbacks.clearStatus();
        }
        return kotlin.Unit.INSTANCE;
    }
}
