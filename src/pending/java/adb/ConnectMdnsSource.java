package adb;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

@K7.e_2(c = "com.garroro.app.data.virtualscreen.adb.AdbConnectPort$connect$sources$2", f = "AdbConnectPort.kt", l = {}, m = "invokeSuspend")
public final class ConnectMdnsSource extends K7.i_2 implements Function1 {
    public final ConnectPortResolver holder;

    public ConnectMdnsSource(ConnectPortResolver holder, Continuation<? super ConnectMdnsSource> continuation) {
        super(1, (Continuation) continuation);
        this.holder = holder;
    }

    @Override
    public final Continuation<D7.D_2> create(Continuation<?> continuation) {
        return (Continuation<D7.D_2>) (Continuation) new ConnectMdnsSource(this.holder, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object obj) {
        return ((ConnectMdnsSource) (Object) create((Continuation) obj)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        J7.a_2 coroutineSingletons = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(obj);
        // Created as Integer[] so the cast below succeeds. An Object[] would throw
        // ClassCastException.
        Object[] ports = new Integer[1];
        ConnectPortResolver connectPort = this.holder;
        // The provider's value is stored as is, even when null. A non-Integer value throws
        // ArrayStoreException.
        ports[0] = connectPort.mdnsPortProvider.invoke();
        return ConnectPortResolver.toEndpoints(connectPort, (Integer[]) ports);
    }
}
