/*
 * Supplies one AES-256 key-encryption key, kept in the Android Keystore under a fixed alias and
 * created on first use. Generation first tries a StrongBox-backed key and falls back to a regular
 * Keystore key if that fails. After creation it logs whether the key sits in secure hardware and
 * where it originated.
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

object LicenseKek {
    private const val LICENSE_KEK_ALIAS = "zhiliu-license-kek-v1"
    private const val TAG = "ZhiliuShare/LicenseKek"

    /**
     * The key is limited to GCM with no padding, so any cipher using it must be AES/GCM/NoPadding.
     */
    fun buildKekSpec(isStrongBox: Boolean) = KeyGenParameterSpec.Builder(
        LICENSE_KEK_ALIAS,
        KeyProperties.PURPOSE_ENCRYPT or KeyProperties.PURPOSE_DECRYPT,
    )
        .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
        .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
        .setKeySize(256)
        .setIsStrongBoxBacked(isStrongBox)
        .build()

    /** The licence repository's name for [getOrCreateKek]. */
    fun getKek(): SecretKey = getOrCreateKek()

    fun getOrCreateKek(): SecretKey {
        val existing = (KeyStore.getInstance("AndroidKeyStore").apply { load(null) }
            .getKey(LICENSE_KEK_ALIAS, null) as? SecretKey)
        // A key already stored under the alias is returned as it is, without the audit log.
        if (existing != null) return existing
        val gen = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore")
        return runCatching {
            gen.init(buildKekSpec(isStrongBox = true))
            gen.generateKey()
        }.getOrElse { strongBoxError ->
            Log.w(TAG, "licenseKekStrongBoxUnavailable fallbackToNonStrongBox", strongBoxError)
            gen.init(buildKekSpec(isStrongBox = false))
            gen.generateKey()
        }.also { key ->
            // 审计：读取 KEK 的硬件安全属性并记录日志；
            // 任何 API 异常都被吞掉，不影响返回的 key
            runCatching {
                val factory = java.security.KeyFactory.getInstance(key.algorithm, "AndroidKeyStore")
                val info = factory.getKeySpec(key, KeyInfo::class.java)
                Log.i(TAG, "licenseKekAudit alias=$LICENSE_KEK_ALIAS " +
                        "secureHardware=${info.isInsideSecureHardware} " +
                        "origin=${info.origin}")
            }.onFailure {
                Log.w(TAG, "licenseKekAuditFailed reason=${it.javaClass.simpleName}", it)
            }
        }
    }
}
