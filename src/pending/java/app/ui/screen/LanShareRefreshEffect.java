/*
 * Suspend body that, when hasPermission is true, asks the view model's Bluetooth helper to load
 * bonded devices and its LAN helper to start discovery, then writes a debug log line. A throwable
 * from either call is caught and turned into a failure value; on that path the failure is logged
 * as an error and its message is written into the view model's state flow. Without permission
 * nothing runs. Unit is returned on every path, so errors never reach the caller.
 */
package app.ui.screen;

import android.util.Log;
import androidx.compose.runtime.MutableState;
import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.flow.MutableStateFlow;

@DebugMetadata(c = "com.garroro.app.ui.screen.LanShareScreenKt$LanShareScreen$2$1", f = "LanShareScreen.kt", l = {}, m = "invokeSuspend")
public final class LanShareRefreshEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShareViewModel viewModel;
    // Shared flag read once per run; never written here.
    public final MutableState<Boolean> hasPermission;

    public LanShareRefreshEffect(ShareViewModel shareViewModel, MutableState<Boolean> mutableState, Continuation<? super LanShareRefreshEffect> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = shareViewModel;
        this.hasPermission = mutableState;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // A new instance per continuation, holding the same view model and flag.
        LanShareRefreshEffect lanShareRefreshEffect = new LanShareRefreshEffect(this.viewModel, this.hasPermission, (Continuation)continuation);
        return (Continuation)lanShareRefreshEffect;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((LanShareRefreshEffect)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // With no permission the run skips both the refresh and any state change.
        if (this.hasPermission.getValue().booleanValue()) {
            ShareViewModel viewModel = this.viewModel;
            Object result;
            try {
                // Bonded devices load first; if that throws, startDiscovery is skipped because
                // both share one try.
                viewModel.bluetooth.loadBondedDevices();
                viewModel.lan.startDiscovery();
                // On success result holds the int returned by Log.d, not a failure value.
                result = Log.d("ZhiliuShare/VM", "refreshTargets: BT bonded + LAN discovery requested");
            } catch (Throwable throwable) {
                // Wraps the throwable so it can be inspected below instead of being rethrown.
                result = ResultKt.createFailure(throwable);
            }
            Throwable failure = Result.a(result);
            // On this branch the error is logged with its stack trace and then stored in the UI
            // state.
            if (failure != null) {
                Log.e("ZhiliuShare/VM", "refreshTargets failed", failure);
                MutableStateFlow stateFlow;
                Object current;
                ShareUiState uiState;
                String message;
                // store the error message in the UI state, retrying until the update wins
                do {
                    // Each pass rereads the current value and builds the copy from it, so after a
                    // lost compareAndSet the loop repeats with fresh data and fields other writers
                    // changed are kept.
                    stateFlow = viewModel.state;
                    current = stateFlow.getValue();
                    uiState = (ShareUiState)current;
                    message = failure.getMessage();
                    // A throwable without a message falls back to fixed text, so the stored
                    // message is never null.
                    if (message == null) {
                        message = "\u5237\u65b0\u8bbe\u5907\u5217\u8868\u5931\u8d25";
                    }
                } while (!stateFlow.compareAndSet(current, ShareUiState.copy(uiState, null, null, null, message, false, null, null, 503)));
            }
        }
        return Unit.INSTANCE;
    }
}
