package app.share;

import android.net.nsd.NsdManager;

import kotlin.coroutines.Continuation;

@K7.e_2(c = "com.garroro.app.data.share.LanTransferChannel$stopAdvertisingInternal$2", f = "LanTransferChannel.kt", l = {}, m = "invokeSuspend")
public final class StopAdvertisingAction extends K7.i_2 implements S7.o_2 {
    public Object value;
    public final LanDiscovery outer;

    public StopAdvertisingAction(LanDiscovery lanDiscovery, Continuation continuation) {
        super(2, continuation);
        this.outer = lanDiscovery;
    }

    // Each call yields a fresh action that holds the scope value; this instance is not reused.
    @Override
    public final Continuation<D7.D_2> create(Object value, Continuation<?> continuation) {
        StopAdvertisingAction action = new StopAdvertisingAction(this.outer, continuation);
        action.value = value;
        return (Continuation<D7.D_2>) (Continuation) action;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((StopAdvertisingAction) (Object) create((runtime.C_2) scope, (Continuation) continuation)).invokeSuspend(D7.D_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        J7.a_2 suspended = J7.a_2.COROUTINE_SUSPENDED;
        D7.p_2.b(result);
        runtime.C_2 scope = (runtime.C_2) this.value;
        // Unregister errors are swallowed, so the state below is always cleared.
        NsdRegistrationListener registrationListener = this.outer.pendingAdvert;
        if (registrationListener != null) {
            LanDiscovery lanDiscovery = this.outer;
            try {
                NsdManager nsdManager = lanDiscovery.nsdManager;
                if (nsdManager != null) {
                    nsdManager.unregisterService(registrationListener);
                    D7.D_2 unit = D7.D_2.a;
                }
            } catch (Throwable error) {
                D7.p_2.a(error);
            }
        }
        // Cleared even when unregistering failed or no manager was set.
        this.outer.pendingAdvert = null;
        // The multicast lock is kept while a discovery listener is still set.
        if (this.outer.discoveryListener == null) {
            this.outer.releaseMulticastLock();
        }
        return D7.D_2.a;
    }
}
