/*
 * Pairs a primary and a fallback decryptor; the constructor makes both the same instance.
 */
package adb;

public final class KeyFilePair {

    public final KeyFileDecryptor primaryKey;

    public final KeyFileDecryptor fallbackKey;

    public KeyFilePair(KeyFileDecryptor primary) {
        this.fallbackKey = this.primaryKey = primary;
    }
}
