/*
 * Derives a shared AES key and a six-digit comparison code from an ECDH exchange on secp256r1.
 * Each side calls generateKeyPair, sends the encodePublicKey bytes, rebuilds the peer's key with
 * decodePublicKey, then calls deriveSas. The derivation hashes both 65-byte encodings, in a fixed
 * order, into an HKDF salt. It extracts one PRK from the ECDH secret and expands it twice with
 * distinct info labels, so the key and the code come from one secret yet differ. The object holds
 * no mutable state.
 */
package app.share.crypto

import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.MessageDigest
import java.security.PublicKey
import java.security.interfaces.ECPublicKey
import java.security.spec.ECGenParameterSpec
import java.security.spec.ECParameterSpec
import java.security.spec.ECPoint
import java.security.spec.ECPublicKeySpec
import javax.crypto.KeyAgreement
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

/**
 * SAS 密钥交换。
 *
 * 双方各自生成 ECDH 临时密钥对并交换公钥，本设备调用 [deriveSas]：
 *  - 用本地私钥 + 对方公钥算出共享密钥（双方算出同一个）；
 *  - 把两份公钥排序后拼接、取 SHA-256 做 HKDF salt，共享密钥做 IKM，分别派生出「会话密钥」与「SAS」；
 *  - SAS 是 6 位数字。
 */
object SasKeyExchange {

    private val sessionInfo = "sampleapp-share-session-v1".toByteArray()  // HKDF info：派生会话密钥
    private val sasInfo = "sampleapp-share-sas-v1".toByteArray()          // HKDF info：派生 SAS 数字

    /** 生成本地 ECDH（secp256r1）临时密钥对。 */
    fun generateKeyPair(): KeyPair {
        val generator = KeyPairGenerator.getInstance("EC")
        generator.initialize(ECGenParameterSpec("secp256r1"))
        return generator.generateKeyPair()
    }

    /** 公钥编码：未压缩点 0x04 || X(32字节) || Y(32字节)，共 65 字节。 */
    fun encodePublicKey(publicKey: PublicKey): ByteArray {
        // The cast throws ClassCastException for any key that is not an EC key.
        val ecPublic = publicKey as ECPublicKey
        return byteArrayOf(0x04) + toFixed32Bytes(ecPublic.w.affineX) + toFixed32Bytes(ecPublic.w.affineY)
    }

    /** 从 65 字节未压缩点解码出对方公钥；格式非法时抛出 IllegalArgumentException。 */
    fun decodePublicKey(encoded: ByteArray): PublicKey {
        // Only the uncompressed form is accepted, so a 33-byte compressed point or any other
        // prefix fails here.
        require(encoded.size == 65 && encoded[0] == 0x04.toByte()) { "公钥格式无效" }
        val x = BigInteger(1, encoded.copyOfRange(1, 33))
        val y = BigInteger(1, encoded.copyOfRange(33, 65))
        // The curve parameters are rebuilt from the curve name, so the decoded point uses the same
        // curve as generateKeyPair.
        val parameters = AlgorithmParameters.getInstance("EC").apply {
            init(ECGenParameterSpec("secp256r1"))
        }
        val ecSpec = parameters.getParameterSpec(ECParameterSpec::class.java)
        val keySpec = ECPublicKeySpec(ECPoint(x, y), ecSpec)
        return KeyFactory.getInstance("EC").generatePublic(keySpec)
    }

    /** 派生结果：会话密钥（AES-256）+ 6 位短验证码。 */
    data class ShareSession(val key: SecretKeySpec, val sas: String)

    /**
     * 用本地私钥 + 对方公钥派生会话密钥与 SAS。
     * 与对端共享完全相同的 encodedKeys（公钥排序后拼接）。
     */
    fun deriveSas(localKeyPair: KeyPair, remotePublicKey: PublicKey): ShareSession {
        val agreement = KeyAgreement.getInstance("ECDH").apply {
            init(localKeyPair.private)
            doPhase(remotePublicKey, true)
        }
        val shared = agreement.generateSecret()   // 双方算出同一个共享密钥
        /**
         * Sorting by unsigned value gives both peers the same concatenation whichever key is
         * local, so their salts match.
         */
        val encodedKeys = listOf(
            encodePublicKey(localKeyPair.public),
            encodePublicKey(remotePublicKey)
        ).sortedWith { a, b -> BigInteger(1, a).compareTo(BigInteger(1, b)) }
        val salt = MessageDigest.getInstance("SHA-256").digest(encodedKeys[0] + encodedKeys[1])

        val prk = hkdfExtract(salt, shared)                  // HKDF-SHA256 提取
        val key = hkdfExpand(32, prk, sessionInfo)           // 派生 32 字节 AES-256 会话密钥
        val sasBytes = hkdfExpand(4, prk, sasInfo)           // 派生 SAS 字节
        /**
         * Four bytes range over 0..4294967295; for example 0x00012345 is 74565, stays 74565 after
         * mod 1000000 and is padded to "074565".
         */
        val sasValue = BigInteger(1, sasBytes).mod(BigInteger.valueOf(1_000_000)).toInt()
        // 6 位短验证码：双方 HKDF 结果一致才会相同
        return ShareSession(SecretKeySpec(key, "AES"), sasValue.toString().padStart(6, '0'))
    }

    /** 把 BigInteger 坐标转成固定 32 字节（去掉可能的符号前导 0 并补零）。 */
    private fun toFixed32Bytes(value: BigInteger): ByteArray {
        // toByteArray is signed big-endian. A coordinate whose top bit is set yields 33 bytes with
        // a leading zero, which is stripped here. A shorter value, such as 31 bytes, is copied at
        // offset 1, so the leading output byte stays zero.
        var bytes = value.toByteArray()
        if (bytes.size > 32 && bytes[0].toInt() == 0) bytes = bytes.copyOfRange(1, bytes.size)
        val out = ByteArray(32)
        System.arraycopy(bytes, 0, out, 32 - bytes.size, bytes.size)
        return out
    }

    /** HKDF-SHA256 提取：用 salt 把输入密钥材料（IKM）压成伪随机密钥（PRK）。 */
    private fun hkdfExtract(salt: ByteArray, inputKeyMaterial: ByteArray): ByteArray {
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(if (salt.isEmpty()) ByteArray(32) else salt, "HmacSHA256"))
        return mac.doFinal(inputKeyMaterial)
    }

    /** HKDF-SHA256 扩展：把 PRK 扩展出指定长度的派生密钥（OKM）。 */
    private fun hkdfExpand(length: Int, prk: ByteArray, info: ByteArray): ByteArray {
        // The block counter is a single byte and each block is 32 bytes, hence the 255 * 32
        // ceiling.
        require(length in 1..(255 * 32)) { "HKDF 输出长度越界" }
        val mac = Mac.getInstance("HmacSHA256")
        mac.init(SecretKeySpec(prk, "HmacSHA256"))
        val output = ByteArrayOutputStream(length)
        var previous = ByteArray(0)
        var blockIndex = 1
        while (output.size() < length) {
            // Each block is the HMAC of the previous block, the info and the counter, starting
            // from an empty block. A length of 32 needs one block, and for a length of 4 only that
            // block's first 4 bytes are written.
            mac.reset()
            mac.update(previous)
            mac.update(info)
            mac.update(blockIndex.toByte())
            previous = mac.doFinal()
            output.write(previous, 0, minOf(length - output.size(), previous.size))
            blockIndex++
        }
        return output.toByteArray()
    }
}
