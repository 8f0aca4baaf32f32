/*
 * Lazily builds one shared AdbKeyManager per process using double-checked locking on this object's
 * monitor. Key material is read from noBackupFilesDir/adb/adbkey.bin through a KeyFileDecryptor,
 * whose WrappingKeySupplier fetches or creates an AES-256 GCM key in AndroidKeyStore. The
 * decryptor is wrapped in a KeyFilePair, then combined with a fixed device name and a warning
 * logger to form the manager. Only the first caller's context is used; later calls return the
 * cached instance.
 */
package adb

import app.di.InjectedApplication
import java.io.File

object AdbKeyHolder {
    @Volatile private var cachedInstance: AdbKeyManager? = null

    fun getInstance(context: InjectedApplication): AdbKeyManager {
        var fileManager = cachedInstance
        if(fileManager == null) {
            synchronized(this) {
                // Read again inside the lock, because another thread may have built the instance
                // between the first check and entering the monitor.
                fileManager = cachedInstance
                if(fileManager == null) {
                    val adbKeyFile = KeyFileDecryptor(File(context.getApplicationContext().noBackupFilesDir, "adb/adbkey.bin"), WrappingKeySupplier { val ks = java.security.KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
                        val alias = "zhiliu_adb_key_wrap"
                        // getKey returns null when the alias is absent, and as? also gives null
                        // for a non-secret entry; either case leads to key generation.
                        var key = ks.getKey(alias, null) as? javax.crypto.SecretKey
                        if (key == null) {
                            val kg = javax.crypto.KeyGenerator.getInstance(
                                android.security.keystore.KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
                            kg.init(android.security.keystore.KeyGenParameterSpec.Builder(alias,
                                android.security.keystore.KeyProperties.PURPOSE_ENCRYPT or android.security.keystore.KeyProperties.PURPOSE_DECRYPT)
                                .setBlockModes(android.security.keystore.KeyProperties.BLOCK_MODE_GCM)
                                .setEncryptionPaddings(android.security.keystore.KeyProperties.ENCRYPTION_PADDING_NONE)
                                .setKeySize(256).build())
                            key = kg.generateKey()
                        }
                        key!! })
                    val keyStore = KeyFilePair(adbKeyFile)

                    val deviceNameFactory = { "com.example.app" }
                    val lid = { msg: String, e: Throwable? ->
                        android.util.Log.w("ExampleAdbKey", msg, e)
                        Unit
                    }

                    fileManager = AdbKeyManager(keyStore, deviceNameFactory, lid)
                    cachedInstance = fileManager
                }
            }
        }
        // Never null at this point, because every path above either reads a cached instance or
        // assigns a new one.
        return fileManager!!
    }
}
