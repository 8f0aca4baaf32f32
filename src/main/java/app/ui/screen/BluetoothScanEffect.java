/*
 * Suspend body that asks the share view model to refresh its Bluetooth targets, but only when both
 * captured flags, hasPermission and isScanning, read true at the moment it runs. create builds a
 * new instance holding the same view model and state objects for each continuation, and invoke
 * chains create with invokeSuspend. Nothing suspends, and every path ends with Unit.
 */
package app.ui.screen;

import androidx.compose.runtime.MutableState;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.garroro.app.ui.screen.BluetoothShareScreenKt$BluetoothShareScreen$2$1", f = "BluetoothShareScreen.kt", l = {}, m = "invokeSuspend")
public final class BluetoothScanEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    public final ShareViewModel viewModel;
    public final MutableState<Boolean> hasPermission;
    // Read once per run; this class never writes it.
    public final MutableState<Boolean> isScanning;

    public BluetoothScanEffect(ShareViewModel shareViewModel, MutableState<Boolean> mutableState, MutableState<Boolean> mutableState2, Continuation<? super BluetoothScanEffect> continuation) {
        super(2, (Continuation)continuation);
        this.viewModel = shareViewModel;
        this.hasPermission = mutableState;
        this.isScanning = mutableState2;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // Passes the shared state objects themselves, so a new run sees flag changes made since
        // the last one.
        BluetoothScanEffect bluetoothScanEffect = new BluetoothScanEffect(this.viewModel, hasPermission, isScanning, (Continuation)continuation);
        return (Continuation)bluetoothScanEffect;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        return ((BluetoothScanEffect)(Object)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(object);
        // If either flag is false the run does nothing, and only a later run can trigger the
        // refresh.
        if (this.hasPermission.getValue().booleanValue() && this.isScanning.getValue().booleanValue()) {
            this.viewModel.refreshBluetoothTargets();
        }
        return Unit.INSTANCE;
    }
}
