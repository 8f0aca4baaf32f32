/*
 * Suspending function that returns the endpoints for the single port captured at construction,
 * built through the holder's toEndpoints; it has no suspension point of its own.
 */
package adb;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.virtualscreen.adb.AdbConnectPort$connect$sources$5", f = "AdbConnectPort.kt", l = {}, m = "invokeSuspend")
public final class ConnectFixedPortSource extends kotlin.coroutines.jvm.internal.SuspendLambda implements Function1<Object, Object> {
    public final Integer port;
    public final ConnectPortResolver holder;

    public ConnectFixedPortSource(Integer port, ConnectPortResolver holder, Continuation<? super ConnectFixedPortSource> continuation) {
        super(1, (Continuation) continuation);
        this.port = port;
        this.holder = holder;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Continuation<?> continuation) {
        // Each call yields a fresh instance bound to the given continuation, carrying over the
        // same port and holder.
        return (Continuation<kotlin.Unit>) (Continuation) new ConnectFixedPortSource(this.port, this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Creates a new instance for the passed continuation and runs it at once with Unit.
        return ((ConnectFixedPortSource) (Object) create((Continuation) obj)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.coroutines.intrinsics.CoroutineSingletons coroutineSingletons = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // A failed resume result is rethrown here, before any endpoint is built.
        kotlin.ResultKt.throwOnFailure(obj);
        return this.holder.toEndpoints(new Integer[]{this.port});
    }
}
