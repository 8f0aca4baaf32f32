/*
 * A lifecycle observer that passes every state change, with its owner and event, to the static
 * PairingException.handleLifecycleEvent. The AdbConnectPort and PairingException captured at
 * construction go along with it.
 */
package app.result;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class LifecycleObserverBridge implements LifecycleEventObserver {
    public final AdbConnectPort $this_unregisterOnNextLifecycleEvent;
    public final PairingException $this_unsafe;

    /**
     * Arguments come in the reverse order of the fields, PairingException first.
     */
    public LifecycleObserverBridge(PairingException pairingException, AdbConnectPort adbConnectPort) {
        this.$this_unregisterOnNextLifecycleEvent = adbConnectPort;
        this.$this_unsafe = pairingException;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        PairingException.handleLifecycleEvent(this.$this_unregisterOnNextLifecycleEvent, this.$this_unsafe, owner, event);
    }
}
