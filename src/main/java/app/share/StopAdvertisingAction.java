/*
 * Suspend lambda that stops the LAN service advertisement. It unregisters the pending NsdManager
 * registration listener if there is one, clears that listener on LanDiscovery, and releases the
 * multicast lock when no discovery listener is set. It never suspends and always finishes with
 * Unit.
 */
package app.share;

import android.net.nsd.NsdManager;

import kotlin.coroutines.Continuation;

@kotlin.coroutines.jvm.internal.DebugMetadata(c = "com.garroro.app.data.share.LanTransferChannel$stopAdvertisingInternal$2", f = "LanTransferChannel.kt", l = {}, m = "invokeSuspend")
public final class StopAdvertisingAction extends kotlin.coroutines.jvm.internal.SuspendLambda implements kotlin.jvm.functions.Function2<Object, Object, Object> {
    public Object value;
    public final LanDiscovery outer;

    public StopAdvertisingAction(LanDiscovery lanDiscovery, Continuation continuation) {
        // Arity 2 matches Function2: the coroutine scope and the continuation.
        super(2, continuation);
        this.outer = lanDiscovery;
    }

    @Override
    public final Continuation<kotlin.Unit> create(Object value, Continuation<?> continuation) {
        // Each run gets a new instance that stores the scope in value, so the original instance is
        // not changed.
        StopAdvertisingAction action = new StopAdvertisingAction(this.outer, continuation);
        action.value = value;
        return (Continuation<kotlin.Unit>) (Continuation) action;
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // invoke builds a new frame through create and starts it at once with Unit as the initial
        // result.
        return ((StopAdvertisingAction) (Object) create((kotlinx.coroutines.CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.coroutines.intrinsics.CoroutineSingletons suspended = kotlin.coroutines.intrinsics.CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the lambda was started with a failed result, before any cleanup is done.
        kotlin.ResultKt.throwOnFailure(result);
        kotlinx.coroutines.CoroutineScope scope = (kotlinx.coroutines.CoroutineScope) this.value;
        NsdManager.RegistrationListener registrationListener = this.outer.pendingAdvert;
        if (registrationListener != null) {
            LanDiscovery lanDiscovery = this.outer;
            try {
                NsdManager nsdManager = lanDiscovery.nsdManager;
                if (nsdManager != null) {
                    // If unregistering throws, for example for a listener NsdManager does not
                    // know, the error is captured below and the cleanup continues.
                    nsdManager.unregisterService(registrationListener);
                    kotlin.Unit unit = kotlin.Unit.INSTANCE;
                }
            } catch (Throwable error) {
                kotlin.ResultKt.createFailure(error);
            }
        }
        // Cleared even when unregistering failed or nsdManager was null, so a later stop finds
        // nothing pending.
        this.outer.pendingAdvert = null;
        // The lock is released only when no discovery listener is set; while discovery is active,
        // the lock stays held.
        if (this.outer.discoveryListener == null) {
            this.outer.releaseMulticastLock();
        }
        return kotlin.Unit.INSTANCE;
    }
}
