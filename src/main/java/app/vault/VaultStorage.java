package app.vault;

/**
 * Storage addressed by relative paths; writes return a boolean result.
 */
public interface VaultStorage {
    byte[] readBytes(String relativePath);

    String readText(String relativePath);

    boolean writeBytes(String relativePath, byte[] data);

    boolean writeText(String relativePath, String text);

    boolean isReady();

    // The licence executor's names: a package's wrapped key is kept as bytes and its exec ledger
    // as text, both under the package id.
    default boolean isAvailable() {
        return isReady();
    }

    default byte[] readWrappedKey(String packageId) {
        return readBytes(packageId);
    }

    default boolean writeWrappedKey(String packageId, byte[] wrappedKey) {
        return writeBytes(packageId, wrappedKey);
    }

    default String readLedger(String packageId) {
        return readText(packageId);
    }

    default boolean writeLedger(String packageId, String ledgerJson) {
        return writeText(packageId, ledgerJson);
    }
}
