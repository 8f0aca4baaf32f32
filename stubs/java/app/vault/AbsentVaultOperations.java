// Stand-in for the package service of the companion vault app (com.garroro.vault), which is not
// installed on this machine: the vault is never ready, holds no package or key, stores nothing
// and runs nothing, so installed apps keep their packages in the app's own files.
package app.vault;

public final class AbsentVaultOperations implements VaultOperations {
    @Override
    public boolean deleteEntry(String name) {
        return false;
    }

    @Override
    public boolean exists(String name) {
        return false;
    }

    @Override
    public boolean isLocked() {
        return true;
    }

    @Override
    public boolean isReady() {
        return false;
    }

    @Override
    public byte[] loadBytes(String name) {
        return null;
    }

    @Override
    public boolean removeEntry(String name) {
        return false;
    }

    @Override
    public boolean saveBytes(String name, byte[] bytes) {
        return false;
    }

    @Override
    public int saveBytesWithStatus(String name, byte[] bytes) {
        return -1;
    }

    @Override
    public boolean storeBytes(String name, byte[] bytes) {
        return false;
    }

    @Override
    public boolean canExecute(String appId) {
        return false;
    }

    @Override
    public boolean hasKeyMaterial(String id) {
        return false;
    }

    @Override
    public boolean rewrapKey(String appId, byte[] packageKey) {
        return false;
    }

    @Override
    public int execute(String appId, byte[] packageKey) {
        return -1;
    }
}
