package app.vault;

/**
 * Entry operations by name; saveBytesWithStatus returns an int, not a boolean.
 */
public interface VaultOperations {
    boolean deleteEntry(String name);

    boolean exists(String name);

    boolean isLocked();

    boolean isReady();

    byte[] loadBytes(String name);

    boolean removeEntry(String name);

    boolean saveBytes(String name, byte[] bytes);

    int saveBytesWithStatus(String name, byte[] bytes);

    boolean storeBytes(String name, byte[] bytes);

    // The installed-app repository's names: packages are stored and read under the app id.
    default boolean isAvailable() {
        return isReady();
    }

    default boolean store(String appId, byte[] encryptedBytes) {
        return storeBytes(appId, encryptedBytes);
    }

    default byte[] readPackage(String appId) {
        return loadBytes(appId);
    }

    default boolean deletePackage(String appId) {
        return deleteEntry(appId);
    }

    /** Whether the vault can run the stored package of this app itself. */
    boolean canExecute(String appId);

    /** Whether the vault holds key material for this app or package. */
    boolean hasKeyMaterial(String id);

    /** Re-wraps the package key under the vault's own key; false when it could not. */
    boolean rewrapKey(String appId, byte[] packageKey);

    /** Runs the stored package inside the vault, with the given key or the vault's own material; 0 on success. */
    int execute(String appId, byte[] packageKey);
}
