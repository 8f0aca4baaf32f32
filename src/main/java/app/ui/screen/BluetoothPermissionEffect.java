/*
 * Suspend body that brings the Bluetooth permission state up to date through
 * BtSendScreen.refreshPermissionState and, if hasPermission is still false afterwards, starts a
 * permission request for the captured array. create copies all five captured references into a
 * fresh instance bound to the new continuation, and invoke chains create with invokeSuspend, so
 * each run has its own instance but writes to the same MutableState objects as its creator. The
 * body never suspends and always ends with Unit.
 */
package app.ui.screen;

import android.content.Context;
import androidx.activity.compose.ManagedActivityResultLauncher;
import androidx.compose.runtime.MutableState;
import java.util.Map;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.garroro.app.ui.screen.BluetoothShareScreenKt$BluetoothShareScreen$1$1", f = "BluetoothShareScreen.kt", l = {}, m = "invokeSuspend")
public final class BluetoothPermissionEffect extends SuspendLambda implements Function2<Object, Object, Object> {
    // Launcher for a multi-permission request; the map of permission to granted flag goes to the
    // callback it was registered with, not back to this class.
    public final ManagedActivityResultLauncher<String[], Map<String, Boolean>> launcher;
    public final String[] permissions;
    public final Context context;
    // Shared with the creator and with refreshPermissionState; this class only reads it, after the
    // refresh call.
    public final MutableState<Boolean> hasPermission;
    public final MutableState<Boolean> discovering;

    public BluetoothPermissionEffect(ManagedActivityResultLauncher<String[], Map<String, Boolean>> launcher, String[] stringArray, Context context, MutableState<Boolean> mutableState, MutableState<Boolean> mutableState2, Continuation<? super BluetoothPermissionEffect> continuation) {
        super(2, (Continuation)continuation);
        this.launcher = launcher;
        this.permissions = stringArray;
        this.context = context;
        this.hasPermission = mutableState;
        this.discovering = mutableState2;
    }

    @Override
    public final Continuation<Unit> create(Object object, Continuation<?> continuation) {
        // The same state objects are handed on, not copies, so any run's writes reach the
        // creator's state.
        BluetoothPermissionEffect bluetoothPermissionEffect = new BluetoothPermissionEffect(this.launcher, this.permissions, this.context, hasPermission, discovering, (Continuation)continuation);
        return (Continuation)bluetoothPermissionEffect;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        // The first argument only reaches create, which ignores it; invokeSuspend is resumed with
        // Unit.
        return ((BluetoothPermissionEffect)(Object)this.create(object, (Continuation)object2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object object) {
        CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the resume value holds a failure; the Unit passed by invoke lets the body go
        // on.
        ResultKt.throwOnFailure(object);
        MutableState<Boolean> discovering = this.discovering;
        Context context = this.context;
        MutableState<Boolean> hasPermission = this.hasPermission;
        // Runs before the check below so that any value it writes into hasPermission is the one
        // the check reads.
        BtSendScreen.refreshPermissionState(context, hasPermission, discovering);
        if (!hasPermission.getValue().booleanValue()) {
            // Reached only while permission reads false; the grant outcome arrives later through
            // the launcher's callback.
            this.launcher.launch(this.permissions);
        }
        return Unit.INSTANCE;
    }
}
