package adb;

import app.helper.VirtualScreenBootstrap;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@K7.e_2(c = "com.garroro.app.data.virtualscreen.adb.AdbConnectPort$connect$sources$1", f = "AdbConnectPort.kt", l = {}, m = "invokeSuspend")
public final class ConnectPortPrefSource extends K7.i_2 implements Function1 {
    public final ConnectPortResolver holder;

    public ConnectPortPrefSource(ConnectPortResolver holder, Continuation<? super ConnectPortPrefSource> continuation) {
        super(1, (Continuation) continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation<D7.D_2> create(Continuation<?> continuation) {
        return (Continuation<D7.D_2>) (Continuation) new ConnectPortPrefSource(this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        // Each call runs a fresh instance from create, so calls share no state.
        return ((ConnectPortPrefSource) (Object) create((Continuation) obj)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(obj);
        ConnectPortResolver connectPort = this.holder;
        int i = ((VirtualScreenBootstrap) connectPort.storage.context).settings.preferences.getInt("connectPort", -1);
        // Only 1 through 65535 count as a port. The -1 default for an unset preference, and any
        // out-of-range value, become null.
        return ConnectPortResolver.toEndpoints(connectPort, 1 > i || i >= 65536 ? null : Integer.valueOf(i));
    }
}
