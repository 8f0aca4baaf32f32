/*
 * A no-argument function object whose branch is fixed by i. Index 0 returns the AndroidKeyStore
 * AES key under a fixed alias, creating it when it is absent. Indices 2 to 4 return values from
 * other helpers, and 1 or any other index returns Unit. Branch 0 repeats the supplier in
 * AdbKeyHolder, so both resolve the same key entry.
 */
package adb

import org.lormerex.lormerex.network.UpdateIgnoreStore
import org.lormerex.lormerex.runtime.api.augment.automator.Auto
import org.lormerex.lormerex.runtime.api.augment.web.WebSocketFields

class NullaryDispatcher(val i: Int) :
    () -> Any? {
    override fun invoke(): Any? {
        when (i) {
            0 -> { // KeyFileDecryptor 第二参数：从 AndroidKeyStore 取（必要时生成）用于加密 adbkey 的密钥
                // The AndroidKeyStore must be loaded with null before any entry can be read.
                val ks = java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                val alias = "zhiliu_adb_key_wrap"
                var key = ks.getKey(alias, null) as? javax.crypto.SecretKey
                if (key == null) {
                    val kg = javax.crypto.KeyGenerator.getInstance(
                        android.security.keystore.KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
                    )
                    // The key is 256-bit AES, allows only GCM with no padding, and can both
                    // encrypt and decrypt, so any cipher that uses it must match those settings.
                    kg.init(
                        android.security.keystore.KeyGenParameterSpec.Builder(
                            alias,
                            android.security.keystore.KeyProperties.PURPOSE_ENCRYPT or android.security.keystore.KeyProperties.PURPOSE_DECRYPT
                        )
                            .setBlockModes(
                                android.security.keystore.KeyProperties.BLOCK_MODE_GCM
                            )
                            .setEncryptionPaddings(
                                android.security.keystore.KeyProperties.ENCRYPTION_PADDING_NONE
                            )
                            .setKeySize(256).build()
                    )
                    // AndroidKeyStore keeps the new key under alias, so later calls find it
                    // through getKey instead of generating another.
                    key = kg.generateKey()
                }
                return key!!
            }

            1 -> {
                return Unit
            }

            2 -> {
                return UpdateIgnoreStore.b()
            }

            3 -> {
                return Auto.l()
            }

            4 -> {
                return WebSocketFields.a()
            }

            else -> {
                return Unit
            }
        }
    }
}
