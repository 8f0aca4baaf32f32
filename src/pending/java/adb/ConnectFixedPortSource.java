package adb;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@K7.e_2(c = "com.garroro.app.data.virtualscreen.adb.AdbConnectPort$connect$sources$5", f = "AdbConnectPort.kt", l = {}, m = "invokeSuspend")
public final class ConnectFixedPortSource extends K7.i_2 implements Function1 {
    public final Integer port;
    public final ConnectPortResolver holder;

    public ConnectFixedPortSource(Integer port, ConnectPortResolver holder, Continuation<? super ConnectFixedPortSource> continuation) {
        super(1, (Continuation) continuation);
        this.port = port;
        this.holder = holder;
    }

    @Override
    public final Continuation<D7.D_2> create(Continuation<?> continuation) {
        // The new instance keeps the same port and holder, so every run uses that one port.
        return (Continuation<D7.D_2>) (Continuation) new ConnectFixedPortSource(this.port, this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ConnectFixedPortSource) (Object) create((Continuation) obj)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(obj);
        // No range check here, unlike the preference source. The captured port, even null, goes
        // straight to toEndpoints.
        return ConnectPortResolver.toEndpoints(this.holder, new Integer[]{this.port});
    }
}
