package app.ui.screen;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;

/**
 * Effect that toasts the marketplace message and error, if present, and resets the view model
 * state after each one.
 */
@K7.e_2(c = "com.example.app.ui.screen.PluginMarketplaceScreenKt$PluginMarketplaceScreen$3$1", f = "PluginMarketplaceScreen.kt", l = {}, m = "invokeSuspend")
public final class PluginMarketplaceMessageEffect extends K7.i_2 implements S7.o_2 {
    public final W.p0_2 state;
    public final Context context;
    public final PluginMarketplaceViewModel callbacks;

    public PluginMarketplaceMessageEffect(W.p0_2 mutableState, Context context, PluginMarketplaceViewModel pluginMarketplaceViewModel, Continuation continuation) {
        super(2, continuation);
        this.state = mutableState;
        this.context = context;
        this.callbacks = pluginMarketplaceViewModel;
    }

    @Override
    public final Continuation<D7.D_2> create(Object obj, Continuation<?> continuation) {
        return (Continuation<D7.D_2>) (Continuation) new PluginMarketplaceMessageEffect(this.state, this.context, this.callbacks, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((PluginMarketplaceMessageEffect) (Object) create((runtime.C_2) obj, (Continuation) obj2)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b($result);
        // The message uses duration 0, a short toast.
        String str = ((PluginMarketplaceUiState) this.state.getValue()).message;
        if (str != null) {
            Toast.makeText(this.context, str, 0).show();
            this.callbacks.resetState();
        }
        // State is read again after resetState, so this sees whatever that reset left.
        String str2 = ((PluginMarketplaceUiState) this.state.getValue()).error;
        if (str2 != null) {
            // Errors use duration 1, a longer toast than the message above.
            Toast.makeText(this.context, str2, 1).show();
            this.callbacks.resetState();
        }
        return D7.D_2.a;
    }
}
