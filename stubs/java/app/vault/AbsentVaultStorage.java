// Stand-in for the storage service of the companion vault app (com.garroro.vault), which is not
// installed on this machine: the store is never ready, reads find nothing and writes fail, so the
// licence code keeps every key in its own records.
package app.vault;

public final class AbsentVaultStorage implements VaultStorage {
    @Override
    public byte[] readBytes(String relativePath) {
        return null;
    }

    @Override
    public String readText(String relativePath) {
        return null;
    }

    @Override
    public boolean writeBytes(String relativePath, byte[] data) {
        return false;
    }

    @Override
    public boolean writeText(String relativePath, String text) {
        return false;
    }

    @Override
    public boolean isReady() {
        return false;
    }
}
