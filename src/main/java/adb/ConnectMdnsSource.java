/*
 * Suspending function that asks the holder's getAdbClient function for one port and turns it into
 * endpoints through toEndpoints; it never suspends itself.
 */
package adb;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.virtualscreen.adb.AdbConnectPort$connect$sources$2", f = "AdbConnectPort.kt", l = {}, m = "invokeSuspend")
public final class ConnectMdnsSource extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function1<Object, Object> {
    public final ConnectPortResolver holder;

    public ConnectMdnsSource(ConnectPortResolver holder, Continuation<? super ConnectMdnsSource> continuation) {
        super(1, (Continuation) continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Continuation<?> continuation) {
        // Only the holder is copied, so each run calls getAdbClient again rather than reusing an
        // earlier port.
        return (Continuation<kotlin.Unit>) (Continuation) new ConnectMdnsSource(this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ConnectMdnsSource) (Object) create((Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        kotlin.ResultKt.throwOnFailure(obj);
        // The value from getAdbClient goes into a one-element Integer array without any range
        // check, so any range or null handling is left to toEndpoints.
        Object[] ports = new Integer[1];
        ConnectPortResolver connectPort = this.holder;
        ports[0] = connectPort.getAdbClient().invoke();
        return connectPort.toEndpoints((Integer[]) ports);
    }
}
