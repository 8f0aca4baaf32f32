/*
 * Encrypts bytes with AES-GCM under a key hashed from a caller string, and returns Base64 text
 * that carries its own nonce.
 */
package com.garroro.app.data.explore

import java.security.MessageDigest
import java.security.SecureRandom
import java.util.Base64
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object ExplorerCrypto {
    private val random = SecureRandom()

    /**
     * SHA-256 of the source followed by a fixed salt gives a 32-byte AES-256 key, so equal sources
     * always give equal keys.
     */
    fun deriveKey(keySource: String): ByteArray =
        MessageDigest.getInstance("SHA-256").apply {
            update(keySource.toByteArray(Charsets.UTF_8))
            update("EXPLORE_KEY_SALT_PLACEHOLDER".toByteArray(Charsets.UTF_8))
        }.digest()

    fun encrypt(keySource: String, aad: String, plain: ByteArray): String {
        val nonce = ByteArray(12)
        random.nextBytes(nonce)
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        cipher.init(Cipher.ENCRYPT_MODE, SecretKeySpec(deriveKey(keySource), "AES"), GCMParameterSpec(128, nonce))
        // The aad is authenticated but not stored, so decryption must supply the identical string.
        cipher.updateAAD(aad.toByteArray(Charsets.UTF_8))
        val data = cipher.doFinal(plain)
        // Output layout: nonce followed by ciphertext and tag
        return Base64.getEncoder().encodeToString(nonce + data)
    }

}
