package app.ui.screen;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;

@K7.e_2(c = "com.garroro.app.ui.screen.BluetoothShareScreenKt$BluetoothShareScreen$4$1", f = "BluetoothShareScreen.kt", l = {}, m = "invokeSuspend")
public final class BluetoothShareToastEffect extends K7.i_2 implements S7.o_2 {

    public final W.p0_2 state;

    public final Rc sheetController;

    public final Context context;

    public BluetoothShareToastEffect(W.p0_2 state, Context context, Rc sheetController, Continuation continuation) {
        super(2, continuation);
        this.state = state;
        this.context = context;
        this.sheetController = sheetController;
    }

    @Override
    public final Continuation<D7.D_2> create(Object obj, Continuation<?> continuation) {
        Rc sheetController = this.sheetController;
        return (Continuation<D7.D_2>) (Continuation) new BluetoothShareToastEffect(this.state, this.context, sheetController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Each invocation runs on a fresh copy made by create(), not on this instance.
        return ((BluetoothShareToastEffect) (Object) create((runtime.C_2) obj, (Continuation) obj2)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(obj);
        W.p1_2 state = this.state;
        String str = ((ShareFlowUiState) state.getValue()).statusMessage;
        Rc sheetController = this.sheetController;
        Context context = this.context;
        // If both messages are set, two toasts appear and clearStatus runs twice.
        if (str != null) {
            // Flag 0 is Toast.LENGTH_SHORT.
            Toast.makeText(context, str, 0).show();
            sheetController.clearStatus();
        }
        // State is read again here, after clearStatus may have changed it.
        String str2 = ((ShareFlowUiState) state.getValue()).error;
        if (str2 != null) {
            Toast.makeText(context, str2, 0).show();
            sheetController.clearStatus();
        }
        return D7.D_2.a;
    }
}
