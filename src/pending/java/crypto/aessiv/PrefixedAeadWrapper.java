/*
 * Wraps a set of Aead keys as one Aead. Encryption uses the primary key and puts that key's
 * identifier in front of the output. Decryption first tries the keys whose 5-byte prefix matches
 * the ciphertext's start, then every raw key on the whole input. It fails only after all of them
 * fail.
 */
package crypto.aessiv;

import app.keyset.Aead;
import app.keyset.CryptoFormat;
import app.keyset.PrimitiveSet;
import app.keyset.PrimitiveWrapper;

import java.security.GeneralSecurityException;
import java.util.Arrays;
import java.util.logging.Logger;

import com.google.crypto.tink.subtle.Bytes;

public final class PrefixedAeadWrapper implements PrimitiveWrapper {
    /**
     * Records decryption attempts where the prefix matched a key but that key still failed.
     */
    public static final Logger LOGGER = Logger.getLogger(PrefixedAeadWrapper.class.getName());

    public static final class PrefixedCipher implements Aead {
        /**
         * Assigned by wrap. It must be set before encrypt or decrypt is called.
         */
        public PrimitiveSet<Aead> keySet;

        @Override
        public final byte[] encrypt(byte[] plaintext, byte[] associatedData) throws GeneralSecurityException {
            // The output is the primary identifier followed by the inner ciphertext.
            return Bytes.concat(this.keySet.primary.getIdentifier(), this.keySet.primary.primitive.encrypt(plaintext, associatedData));
        }

        @Override
        public final byte[] decrypt(byte[] ciphertext, byte[] associatedData) throws GeneralSecurityException {
            // Input of 5 bytes or fewer skips the prefix stage and goes straight to the raw keys.
            if (ciphertext.length > 5) {
                // For a 30-byte input, bytes 0 to 4 form the prefix and the remaining 25 go to the
                // matching keys.
                byte[] prefix = Arrays.copyOfRange(ciphertext, 0, 5);
                byte[] ciphertextNoPrefix = Arrays.copyOfRange(ciphertext, 5, ciphertext.length);
                // Keys sharing the prefix are tried in turn. The first one that succeeds returns.
                for (PrimitiveSet.Entry<Aead> entry : this.keySet.getPrimitive(prefix)) {
                    try {
                        return entry.primitive.decrypt(ciphertextNoPrefix, associatedData);
                    } catch (GeneralSecurityException e) {
                        PrefixedAeadWrapper.LOGGER.info("ciphertext prefix matches a key, but cannot decrypt: " + e.toString());
                    }
                }
            }
            // Raw keys receive the full input, including any bytes that looked like a prefix.
            for (PrimitiveSet.Entry<Aead> rawEntry : this.keySet.getPrimitive(CryptoFormat.RAW_PREFIX)) {
                try {
                    return rawEntry.primitive.decrypt(ciphertext, associatedData);
                } catch (GeneralSecurityException ignored) {
                    // Try the next raw key.
                }
            }
            // This is reached when no key decrypts, including when the set holds no matching or
            // raw keys.
            throw new GeneralSecurityException("decryption failed");
        }
    }

    @Override
    public final Class<Aead> a() {
        return Aead.class;
    }

    @Override
    public final Class<Aead> b() {
        return Aead.class;
    }

    @Override
    public final Object wrap(PrimitiveSet primitiveSet) throws GeneralSecurityException {
        // Each call makes a new cipher that keeps a reference to the given set.
        PrefixedCipher prefixedCipher = new PrefixedCipher();
        prefixedCipher.keySet = primitiveSet;
        return prefixedCipher;
    }
}
