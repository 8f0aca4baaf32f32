package adb

import java.security.Key

/**
 * Supplies the AES key that wraps the stored ADB private key (on a device it comes from the
 * Android Keystore).
 */
fun interface WrappingKeySupplier {
    operator fun invoke(): Key
}
