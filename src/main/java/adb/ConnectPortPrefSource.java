/*
 * Suspending function that reads the saved connectPort preference from the holder's storage
 * settings. It returns endpoints for that port, or for a null port when no usable value is stored.
 */
package adb;

import app.helper.VirtualScreenBootstrap;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.virtualscreen.adb.AdbConnectPort$connect$sources$1", f = "AdbConnectPort.kt", l = {}, m = "invokeSuspend")
public final class ConnectPortPrefSource extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function1<Object, Object> {
    public final ConnectPortResolver holder;

    public ConnectPortPrefSource(ConnectPortResolver holder, Continuation<? super ConnectPortPrefSource> continuation) {
        super(1, (Continuation) continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Continuation<?> continuation) {
        return (Continuation<kotlin.Unit>) (Continuation) new ConnectPortPrefSource(this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ConnectPortPrefSource) (Object) create((Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        ConnectPortResolver connectPort = this.holder;
        // A missing preference yields the default -1, which the range check below rejects.
        int i = ((VirtualScreenBootstrap) connectPort.getStorage().value).getSettings().getPrefs().getInt("connectPort", -1);
        // Only values from 1 to 65535 pass through. For example, 5555 stays port 5555, while -1, 0
        // or 65536 become null; in every case the one-element array is still handed to
        // toEndpoints.
        return connectPort.toEndpoints(new Integer[]{1 > i || i >= 65536 ? null : Integer.valueOf(i)});
    }
}
