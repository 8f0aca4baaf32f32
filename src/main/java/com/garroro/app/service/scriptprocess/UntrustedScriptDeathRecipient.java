/*
 * Resets an UntrustedScriptClient's connection state when the binder it watches dies. Under the
 * client's lock it drops the service reference and this recipient and marks the client unbound,
 * then logs a warning.
 */
package com.garroro.app.service.scriptprocess;

import android.os.IBinder;
import android.util.Log;

public final class UntrustedScriptDeathRecipient implements IBinder.DeathRecipient {
    public final UntrustedScriptClient owner;

    public UntrustedScriptDeathRecipient(UntrustedScriptClient owner) {
        this.owner = owner;
    }

    @Override
    public final void binderDied() {
        UntrustedScriptClient untrustedScriptClient = this.owner;
        synchronized (untrustedScriptClient.lock) {
            untrustedScriptClient.service = null;
            untrustedScriptClient.deathRecipient = null;
            untrustedScriptClient.bound = false;
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
        }
        // The warning is logged after the lock is released.
        Log.w("RunPipeline", "untrustedScriptDied process=main");
    }
}
