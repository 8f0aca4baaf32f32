/*
 * Decrypts a wrapped key file with AES-GCM, using the key from a WrappingKeySupplier. It returns
 * null when the file does not exist and raises AdbKeyException when the file exists but cannot be
 * read or authenticated.
 */
package adb;

import java.io.File;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;

public final class KeyFileDecryptor {
    public final Object keySupplier;
    public final Object keyFile;

    public KeyFileDecryptor(Object file, Object keySupplier) {
        this.keyFile = file;
        this.keySupplier = keySupplier;
    }

    // File layout: one byte IV length, the IV, then the AES-GCM ciphertext.
    public byte[] decrypt() {
        try {
            File keyFile = (File) this.keyFile;
            if (!keyFile.isFile()) {
                return null;
            }
            try {
                byte[] readAllBytes = kotlin.io.FilesKt.readBytes(keyFile);
                if (readAllBytes.length == 0) {
                    throw new IllegalArgumentException("key file is empty");
                }
                int i = readAllBytes[0] & 255;
                // The file must hold the IV plus at least one more byte, so with a first byte of
                // 12 a 13-byte file is rejected here. Anything too short for the 128-bit tag then
                // fails in doFinal.
                if (readAllBytes.length <= i + 1) {
                    throw new IllegalArgumentException("key file is truncated");
                }
                Cipher cipherInstance = Cipher.getInstance("AES/GCM/NoPadding");
                cipherInstance.init(
                        Cipher.DECRYPT_MODE,
                        ((WrappingKeySupplier) this.keySupplier).invoke(),
                        new GCMParameterSpec(128, kotlin.collections.ArraysKt.copyOfRange(readAllBytes, 1, i + 1))
                );
                // The ciphertext starts right after the IV, at offset i + 1, and runs to the end
                // of the file.
                return cipherInstance.doFinal(readAllBytes, i + 1, (readAllBytes.length - 1) - i);
            } catch (Exception e) {
                throw new AdbKeyException("cannot unwrap " + keyFile.getName(), e);
            }
        } catch (Throwable th) {
            // Failures, including the wrapped AdbKeyException, leave through rethrow unchanged.
            throw rethrow(th);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
