package app.vault;

import com.garroro.app.data.vault.VaultInstallStatusReceiver;

/**
 * Called at most once per receiver, from VaultInstallStatusReceiverBase.onReceive.
 */
public interface VaultInstallReceiverInjector {
    void injectReceiver(VaultInstallStatusReceiver vaultInstallStatusReceiver);
}
