/*
 * Coroutine body for a launched effect on the Bluetooth share screen: it reads the share flow
 * state and shows its status message and its error, when present, as short toasts, calling
 * clearStatus on the view model after each one. create and invoke follow Kotlin's suspend-lambda
 * protocol: invoke builds a fresh copy bound to the given continuation and runs invokeSuspend on
 * it with Unit. Nothing in the body suspends, so each run completes in a single step.
 */
package app.ui.screen;

import android.content.Context;
import android.widget.Toast;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.ui.screen.BluetoothShareScreenKt$BluetoothShareScreen$4$1", f = "BluetoothShareScreen.kt", l = {}, m = "invokeSuspend")
public final class BluetoothShareToastEffect extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {

    public final androidx.compose.runtime.MutableState state;

    public final ShareViewModel sheetController;

    public final Context context;

    public BluetoothShareToastEffect(androidx.compose.runtime.MutableState state, Context context, ShareViewModel sheetController, Continuation continuation) {
        // Arity 2 matches the (CoroutineScope, Continuation) pair that invoke receives.
        super(2, continuation);
        this.state = state;
        this.context = context;
        this.sheetController = sheetController;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object obj, Continuation<?> continuation) {
        // Each copy shares the same state, context and view model references; only the
        // continuation differs.
        return (Continuation<kotlin.Unit>) (Continuation) new BluetoothShareToastEffect(this.state, this.context, sheetController, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return ((BluetoothShareToastEffect) (Object) create((kotlinx.coroutines.CoroutineScope) obj, (Continuation) obj2)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result; a success value is
        // otherwise ignored.
        kotlin.ResultKt.throwOnFailure(obj);
        androidx.compose.runtime.State state = this.state;
        // The status message is handled first, so when both fields are set the status toast is
        // queued before the error toast.
        String str = ((ShareFlowUiState) state.getValue()).getStatusMessage();
        ShareViewModel sheetController = this.sheetController;
        Context context = this.context;
        if (str != null) {
            Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
            sheetController.clearStatus();
        }
        // The state is read again here rather than reusing the first snapshot, so the error seen
        // is whatever the state holds after the first clearStatus call.
        String str2 = ((ShareFlowUiState) state.getValue()).getError();
        if (str2 != null) {
            Toast.makeText(context, str2, Toast.LENGTH_SHORT).show();
            // clearStatus runs for the error branch too; when both a status and an error are
            // present it is called twice in one run.
            sheetController.clearStatus();
        }
        return kotlin.Unit.INSTANCE;
    }
}
