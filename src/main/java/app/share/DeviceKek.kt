/*
 * Keeps one AES-256 key per device in Android Keystore under a fixed alias, for encryption and
 * decryption with GCM and no padding. getOrCreateKek returns the key already stored under that
 * alias. If there is none, it generates one from buildKekSpec, first asking for StrongBox and then
 * retrying without it. A new key's hardware placement and origin are logged, and failures in that
 * logging are swallowed.
 */
package app.share

import android.security.keystore.KeyGenParameterSpec
import android.security.keystore.KeyInfo
import android.security.keystore.KeyProperties
import android.util.Log
import java.security.KeyFactory
import java.security.KeyStore
import javax.crypto.KeyGenerator
import javax.crypto.SecretKey

/**
 * 设备本机的 `zhiliu-package-kek-v1`（Android Keystore AES-256/GCM）。
 * 优先请求 StrongBox；StrongBox 不可用时降级到普通 Keystore。
 */
object DeviceKek {

    fun getOrCreateKek(): SecretKey {
        val keyStore = KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
        (keyStore.getKey("zhiliu-package-kek-v1", null) as? SecretKey)?.let { return it }

        val generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        // Anything init or generateKey throws is captured here, so an unsupported StrongBox
        // request falls through to the retry.
        val strongBoxResult = runCatching {
            generator.init(buildKekSpec(useStrongBox = true))
            generator.generateKey()
        }
        val key = strongBoxResult.getOrElse { error ->
            // StrongBox 不可用或初始化失败时降级到普通 Keystore。
            Log.w(TAG, "kekStrongBoxUnavailable fallbackToNonStrongBox", error)
            // Reuses the same generator with a fresh spec; nothing catches a failure here, so it
            // propagates to the caller.
            generator.init(buildKekSpec(useStrongBox = false))
            generator.generateKey()
        }

        // 记录密钥是否位于安全硬件及其来源。
        runCatching {
            // This audit runs only for freshly generated keys, because a stored key returned
            // earlier; the key is returned even if the audit throws.
            val info = KeyFactory.getInstance(key.algorithm, "AndroidKeyStore")
                .getKeySpec(key, KeyInfo::class.java)
            Log.i(
                TAG,
                "kekAudit alias=zhiliu-package-kek-v1 " +
                    "secureHardware=${info.isInsideSecureHardware} origin=${info.origin}",
            )
        }.onFailure { error -> Log.w(TAG, "kekAuditFailed reason=${error.javaClass.simpleName}", error) }

        return key
    }

    /** The package code's name for [getOrCreateKek]. */
    fun currentKek(): SecretKey = getOrCreateKek()

    fun buildKekSpec(useStrongBox: Boolean): KeyGenParameterSpec =
        KeyGenParameterSpec.Builder(
            "zhiliu-package-kek-v1",
            KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
        )
            .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
            .setKeySize(256)
            .setIsStrongBoxBacked(useStrongBox)
            .build()

    private const val TAG = "ZhiliuShare/DeviceKek"
}
