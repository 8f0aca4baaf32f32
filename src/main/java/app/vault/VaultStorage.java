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
}
