/*
 * Builds and parses binary packets: the ZLPK ASCII prefix, then a one-byte type and a
 * type-specific layout. seal encrypts twice with AES-GCM. A fresh 32-byte key encrypts the
 * payload, and that key is encrypted under the caller's key; each output is IV followed by
 * ciphertext and tag. openEnvelope reads salt, peer public key and IV at fixed offsets, derives a
 * key through LicenseCrypto2.deriveKey, and decrypts with the type byte plus salt as AAD. The peek
 * and extract helpers strip the prefix first, whereas openEnvelope expects input whose prefix is
 * already removed.
 */
package app.share

import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

object PacketCrypto {

    fun seal(type: Byte, head: ByteArray?, inner: ByteArray, key: SecretKey, aad: ByteArray?): ByteArray {
        // A fresh content key per packet means identical inner bytes seal to different output
        // every time.
        val oneShot = ByteArray(32).also { SecureRandom().nextBytes(it) }
        val sealedKey = encryptGcm(oneShot, key, aad)
        val body = encryptGcm(inner, SecretKeySpec(oneShot, "AES"), null)
        // The layout is type, optional head, sealed key, then body. With the explicit-IV path the
        // sealed key is 12 + 32 + 16 = 60 bytes. No magic prefix is added here.
        return ((head?.let { byteArrayOf(type) + it } ?: byteArrayOf(type)) +
                sealedKey) +
            body
    }

    @JvmStatic
    fun openEnvelope(envelope: ByteArray, serverShare: ByteArray): ByteArray {
        // The fixed header is 1 type + 16 salt + 32 public key + 12 IV = 61 bytes, and at least
        // one more byte must follow.
        if (envelope.size <= 61) throw IllegalArgumentException("信封过短")
        if (envelope[0] != TYPE_SERVER_RESPONSE) throw IllegalArgumentException("非服务器信封")
        val salt = envelope.copyOfRange(1, 17)
        val peerPub = envelope.copyOfRange(17, 49)
        val iv = envelope.copyOfRange(49, 61)
        val key = LicenseCrypto2.deriveKey(serverShare, peerPub, salt)
        // The AAD binds the type byte and salt, so changing either, or the key or ciphertext,
        // makes doFinal throw AEADBadTagException.
        return decryptGcm(
            envelope.copyOfRange(61, envelope.size),
            iv,
            key,
            byteArrayOf(TYPE_SERVER_RESPONSE) + salt,
        )
    }

    @JvmStatic
    fun decryptGcm(payload: ByteArray, iv: ByteArray, key: SecretKey, aad: ByteArray?): ByteArray {
        AntiHookGate.ensureIntegrity()
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // Uses a 128-bit tag; the IV length is passed through without a check.
        cipher.init(Cipher.DECRYPT_MODE, key, GCMParameterSpec(128, iv))
        if (aad != null) cipher.updateAAD(aad)
        return cipher.doFinal(payload)
    }

    @JvmStatic
    fun encryptGcm(plaintext: ByteArray, key: SecretKey, aad: ByteArray?): ByteArray {
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // A new random 12-byte IV per call keeps IVs from repeating under one key.
        val iv = ByteArray(12).also { SecureRandom().nextBytes(it) }
        var ciphertext: ByteArray
        try {
            cipher.init(Cipher.ENCRYPT_MODE, key, GCMParameterSpec(128, iv))
            if (aad != null) cipher.updateAAD(aad)
            ciphertext = cipher.doFinal(plaintext)
            return iv + ciphertext
        } catch (e: InvalidAlgorithmParameterException) {
            // 密钥不接受外部 IV 时由 Cipher 自行生成 IV
            cipher.init(Cipher.ENCRYPT_MODE, key)
            if (aad != null) cipher.updateAAD(aad)
            ciphertext = cipher.doFinal(plaintext)
            // The provider-generated IV is prepended so the output keeps the IV-then-ciphertext
            // shape. A null IV throws instead.
            return (cipher.iv ?: throw IllegalStateException("Keystore 密钥未生成 IV", e)) + ciphertext
        }
    }

    @JvmStatic
    fun peekType(data: ByteArray): Byte {
        val s = stripMagic(data)
        if (s.isEmpty()) throw IllegalArgumentException("加密包过短")
        return s[0]
    }

    @JvmStatic
    fun extractServerShare(data: ByteArray): ByteArray {
        val s = stripMagic(data)
        // Requires at least 50 bytes after the prefix and the server-response type; returns the 16
        // bytes right after the type.
        if (s.size <= 49 || s[0] != TYPE_SERVER_RESPONSE) throw IllegalArgumentException("非服务器信封")
        return s.copyOfRange(1, 17)
    }

    @JvmStatic
    fun extractSessionKey(data: ByteArray): ByteArray {
        val s = stripMagic(data)
        // Requires at least 67 bytes after the prefix and the session-request type; returns the 65
        // bytes at positions 1 through 65.
        if (s.size <= 66 || s[0] != TYPE_SESSION_REQUEST) throw IllegalArgumentException("非会话信封，无法提取发送方公钥")
        return s.copyOfRange(1, 66)
    }

    @JvmStatic
    fun stripMagic(data: ByteArray): ByteArray {
        val m = "ZLPK".toByteArray(StandardCharsets.US_ASCII)
        // At least one byte must follow the four-byte prefix, so a 4-byte input fails even when it
        // equals the prefix.
        if (data.size <= m.size) throw IllegalArgumentException("数据过短")
        if (!data.copyOfRange(0, m.size).contentEquals(m)) throw IllegalArgumentException("无效包魔数")
        return data.copyOfRange(m.size, data.size)
    }

    @JvmStatic
    fun addMagic(body: ByteArray): ByteArray = "ZLPK".toByteArray(StandardCharsets.US_ASCII) + body

    /**
     * This is the type byte checked as the first byte after the prefix; 0x05 below marks server
     * responses.
     */
    private const val TYPE_SESSION_REQUEST: Byte = 0x03

    private const val TYPE_SERVER_RESPONSE: Byte = 0x05
}
