package app.ui.screen;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;

/**
 * Effect that shows pending status and error messages from the share state as short toasts. Each
 * shown message is cleared through the view model.
 */
@K7.e_2(c = "com.example.app.ui.screen.LanShareScreenKt$LanShareScreen$3$1", f = "LanShareScreen.kt", l = {}, m = "invokeSuspend")
public final class LanShareMessageEffect extends K7.i_2 implements S7.o_2 {
    public final W.p0_2 state;
    public final Context context;
    public final ShareViewModel callbacks;

    public LanShareMessageEffect(W.p0_2 mutableState, Context context, ShareViewModel shareViewModel, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
        this.context = context;
        this.callbacks = shareViewModel;
    }

    @Override
    public final Continuation<D7.D_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<D7.D_2>) (Continuation) new LanShareMessageEffect(this.state, this.context, this.callbacks, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((LanShareMessageEffect) (Object) create((runtime.C_2) obj, (Continuation) obj2)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b($result);
        // Reads current state, not a captured copy, so each run sees the latest messages.
        String statusMessage = ((ShareFlowUiState) this.state.getValue()).statusMessage;
        if (statusMessage != null) {
            Toast.makeText(this.context, statusMessage, 0).show();
            this.callbacks.clearStatus();
        }
        // State is read again after the first branch, so this sees whatever clearStatus left.
        String error = ((ShareFlowUiState) this.state.getValue()).error;
        if (error != null) {
            Toast.makeText(this.context, error, 0).show();
            this.callbacks.clearStatus();
        }
        return D7.D_2.a;
    }
}
