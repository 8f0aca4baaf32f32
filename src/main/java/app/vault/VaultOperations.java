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
}
