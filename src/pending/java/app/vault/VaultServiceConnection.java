package app.vault;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;
import android.util.Log;

import java.util.concurrent.CountDownLatch;

import app.gesture.VaultBinder;

/**
 * Publishes the bound vault to its client and releases anyone waiting for the bind.
 */
public final class VaultServiceConnection implements ServiceConnection {
    public final VaultClient this$0;

    public VaultServiceConnection(VaultClient client) {
        this.this$0 = client;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName name, IBinder service) {
        VaultClient client = this.this$0;
        // Reading a static field makes sure the stub class is initialized.
        int stubMarker = VaultBinder.Stub.initMarker;
        VaultBinder vault;
        // A null binder leaves the client with no vault.
        if (service == null) {
            vault = null;
        } else {
            // Use the local implementation when the service runs in this process, else a proxy.
            IInterface local = service.queryLocalInterface("com.garroro.vault.IVault");
            if (local instanceof VaultBinder) {
                vault = (VaultBinder) local;
            } else {
                // The proxy forwards every call to the remote binder.
                VaultBinder.Stub.Proxy proxy = new VaultBinder.Stub.Proxy();
                proxy.remote = service;
                vault = proxy;
            }
        }
        // Assigned before the countdown so a thread released from the latch sees the vault.
        client.vault = vault;
        CountDownLatch countDownLatch = this.this$0.bindLatch;
        // No latch means nobody is waiting on this bind.
        if (countDownLatch != null) {
            countDownLatch.countDown();
        }
        Log.i("ZhiliuVaultClient", "vaultBound");
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName name) {
        // The latch is not touched here; vault stays null until the service connects again.
        this.this$0.vault = null;
        Log.w("ZhiliuVaultClient", "vaultUnbound");
    }
}
