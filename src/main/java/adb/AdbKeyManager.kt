package adb

import java.io.File
import java.security.KeyPairGenerator
import java.security.spec.RSAKeyGenParameterSpec
import javax.crypto.Cipher

/**
 * Loads the client key pair from secure storage, generating and storing one the
 * first time it's needed.
 */
class AdbKeyManager(
    val keyFile: KeyFilePair,
    private val deviceName: () -> String,
    /** Told about a stored key that cannot be read. */
    val recordError: (String, Throwable) -> Unit,
) {
    var keyPair: AdbKeyPair? = null
        private set

    /**
     * Loads the stored key pair, generating a fresh pair only when none is stored.
     *
     * @throws AdbKeyException (after reporting it) when a stored key exists but
     *   is unreadable
     */
    fun loadOrGenerateKeyPair(): AdbKeyPair {
        val stored =
            try {
                // Null means no key is stored. A stored but undecryptable key throws instead of
                // being replaced.
                keyFile.fallbackKey.decrypt()
            } catch (cause: AdbKeyException) {
                reportUnreadable(cause)
                throw cause
            }
        val loaded =
            if (stored != null) {
                // A pair that cannot be loaded is reported and rethrown; a new one is never
                // generated over it.
                try {
                    AdbKeyPair.load(deviceName.invoke(), stored)
                } catch (cause: AdbKeyException) {
                    reportUnreadable(cause)
                    throw cause
                }
            } else generateAndStore()
        // Set only on success, so a failure leaves the previous pair in place.
        keyPair = loaded
        return loaded
    }

    /**
     * Generates a fresh 2048-bit key pair and stores its private key, encrypted
     * with AES/GCM and prefixed by the IV length and IV.
     */
    fun generateAndStore(): AdbKeyPair {
        val label = deviceName.invoke()
        val generator = KeyPairGenerator.getInstance("RSA")
        generator.initialize(RSAKeyGenParameterSpec(2048, AdbKeyPair.PUBLIC_EXPONENT))
        val generated = AdbKeyPair(generator.generateKeyPair(), label)
        val key = generated.keyPair.private.encoded
        val envelope = keyFile.fallbackKey
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, (envelope.keySupplier as WrappingKeySupplier)())
        val iv = cipher.iv
        // Layout is one length byte, then the IV, then the ciphertext with its GCM tag. For
        // example, a 12-byte IV gives a 13-byte header.
        val header = byteArrayOf(iv.size.toByte()) + iv
        val sealed = header + cipher.doFinal(key)
        (envelope.keyFile as File).let { file ->
            file.parentFile?.mkdirs()
            // Writing to a temporary file and renaming means the key file is never left
            // half-written.
            with(File("${file.path}.tmp")) {
                writeBytes(sealed)
                if (!renameTo(file)) throw IllegalStateException("cannot write ${file.name}")
            }
        }
        keyPair = generated
        return generated
    }

    /** Builds the cause chain of [cause] and passes the failure on to [recordError]. */
    fun reportUnreadable(cause: AdbKeyException) {
        generateSequence<Throwable>(cause) { it.cause }
            .joinToString(" <- ") { "${it.javaClass.simpleName}: ${it.message}" }
            .take(200)
        // Receives a fixed message plus the original exception.
        recordError.invoke(
            "stored adb key is unreadable; pair again to replace it", cause)
    }
}
