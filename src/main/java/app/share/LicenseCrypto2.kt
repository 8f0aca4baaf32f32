/*
 * Derives a per-package AES key from two 32-byte key shares and a 16-byte package id, then opens
 * AES-GCM blobs with it. A blob decrypts only when all three inputs match the ones used for
 * encryption.
 */
package app.share

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object LicenseCrypto2 {
    private val HMAC_KEY_LABEL = "zhiliu-license-share-v1".toByteArray(Charsets.UTF_8)
    private val DEK_LABEL = "zhiliu-license-dek-v1".toByteArray(Charsets.UTF_8)

    fun deriveKey(serverShare: ByteArray, localShare: ByteArray, packageId: ByteArray): SecretKeySpec {
        require(serverShare.size == 32) { "serverShare 长度异常" }
        require(localShare.size == 32) { "localShare 长度异常" }
        require(packageId.size == 16) { "packageId 长度异常" }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(serverShare, "HmacSHA256"))
        mac.update(localShare)
        mac.update(DEK_LABEL)
        mac.update(packageId)
        // The HMAC-SHA256 output is 32 bytes, which gives an AES-256 key; reordering the update
        // calls yields a different key.
        return SecretKeySpec(mac.doFinal(), "AES")
    }

    /** Opens a key wrapped under the licence KEK (the same IV + ciphertext + tag layout). */
    fun unwrapKey(wrapped: ByteArray, kek: SecretKey): ByteArray = decrypt(wrapped, kek)

    fun decrypt(wrapped: ByteArray, key: SecretKey): ByteArray {
        // The expected layout is a 12-byte IV, then ciphertext ending in its 16-byte tag; a tag
        // mismatch makes doFinal throw.
        val ciphertextAndTag = wrapped.copyOfRange(12, wrapped.size)
        val iv = wrapped.copyOfRange(0, 12)
        AntiHookGate.ensureIntegrity()
        return Cipher.getInstance("AES/GCM/NoPadding").run {
            init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
            doFinal(ciphertextAndTag)
        }
    }
}
