/*
 * Derives an AES-128 key from shared pairing secret material with HKDF-SHA256. It encrypts or
 * decrypts single messages with AES-GCM, building each nonce from a counter passed in by the
 * caller.
 */
package adb

import android.annotation.SuppressLint
import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec

@SuppressLint("GetInstance")
class PairingCipher(keyMaterial: ByteArray) {
    private val key: SecretKeySpec
    var encCounter = 0L
    var decCounter = 0L

    init {
        // HKDF-SHA256 with an all-zero salt, expanded to a 16-byte AES key
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(ByteArray(32), "HmacSHA256"))
        // Extract step: the pseudorandom key is the HMAC of the key material.
        val prk: ByteArray = mac.doFinal(keyMaterial)
        mac.init(SecretKeySpec(prk, "HmacSHA256"))
        val out = ByteArray(16)
        var t = byteArrayOf()
        var pos = 0
        var ctr = 1
        // Expand step: each block is HMAC(previous block, info, counter byte). One 32-byte SHA-256
        // block already fills the 16-byte key, so the loop runs once.
        while (pos < out.size) {
            mac.update(t)
            mac.update(keyInfo)
            mac.update(ctr.toByte())
            t = mac.doFinal()
            val remaining: Int = out.size - pos
            val toCopy: Int = minOf(t.size, remaining)
            System.arraycopy(t, 0, out, pos, toCopy)
            pos += toCopy
            ctr++
        }
        key = SecretKeySpec(out, "AES")
    }

    fun process(mode: Int, counter: Long, data: ByteArray): ByteArray {
        val iv = ByteArray(12)
        // The counter goes little-endian into bytes 0 to 7, and bytes 8 to 11 stay zero, so
        // counter 1 gives 01 followed by eleven zero bytes.
        for (i in 0..7) {
            iv[i] = (counter ushr (8 * i)).toByte()
        }
        val cipher = Cipher.getInstance("AES/GCM/NoPadding")
        // With a 128-bit tag, encryption appends 16 bytes and decryption of altered data throws.
        cipher.init(mode, key, GCMParameterSpec(128, iv))
        return cipher.doFinal(data)
    }

    companion object {
        private val keyInfo = "adb pairing_auth aes-128-gcm key".toByteArray()
    }
}
