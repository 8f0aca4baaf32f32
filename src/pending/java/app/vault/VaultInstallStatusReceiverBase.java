package app.vault;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.garroro.app.data.vault.VaultInstallStatusReceiver;

/**
 * Injects dependencies on first receive, using double-checked locking on lock.
 */
public abstract class VaultInstallStatusReceiverBase extends BroadcastReceiver {
    /**
     * Volatile so a thread that skips the lock still sees injection that another thread finished.
     */
    public volatile boolean injected = false;
    public final Object lock = new Object();

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // Dependencies are injected once, on the first broadcast received.
        if (!this.injected) {
            synchronized (this.lock) {
                // Checked again inside the lock so two concurrent broadcasts inject only once.
                if (!this.injected) {
                    Application applicationContextUnsafe = y0.c_2.k(context.getApplicationContext());
                    if (applicationContextUnsafe instanceof dagger.hilt.internal.GeneratedComponentManager) {
                        ((VaultInstallReceiverInjector) ((dagger.hilt.internal.GeneratedComponentManager) applicationContextUnsafe).generatedComponent()).injectReceiver((VaultInstallStatusReceiver) this);
                        // Set only after injection succeeds, so a failure leaves the next
                        // broadcast to try again.
                        this.injected = true;
                    } else {
                        // Thrown when the application lacks the expected component; injected stays
                        // false.
                        throw new IllegalArgumentException("Hilt BroadcastReceiver must be attached to an @HiltAndroidApp Application. Found: " + applicationContextUnsafe.getClass());
                    }
                }
            }
        }
    }
}
