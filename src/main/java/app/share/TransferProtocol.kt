/*
 * Two key-agreement steps for share payloads. acceptShareHandshake checks that a received envelope
 * is version 3, takes the sender's public key out of it, derives the SAS with the receiver's key
 * pair and returns cleaned-up metadata. performReceiverHandshake works over a stream: it sends a
 * request, waits for the acknowledgement, reads a 65-byte peer key, then derives the SAS and
 * session key from a fresh key pair. Finally it seals the payload as version 3 with its own public
 * key as the head.
 */
package app.share

import android.util.Log
import app.share.crypto.SasKeyExchange
import app.transfer.ReceivedPackageMeta
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.net.SocketTimeoutException
import java.security.InvalidKeyException
import java.security.NoSuchAlgorithmException
import java.security.spec.InvalidKeySpecException
import java.security.spec.InvalidParameterSpecException
import javax.crypto.spec.SecretKeySpec

internal object TransferProtocol {
    @JvmStatic
    @Throws(IOException::class)
    fun acceptShareHandshake(
        meta: ReceivedPackageMeta,
        receiverKeyState: KeyPairHolder
    ): ReceivedPackageMeta {
        // A parse exception and a null type both end up as the same rejection, because getOrNull
        // turns the exception into null.
        val version = runCatching { PacketCrypto.peekType(meta.encryptedPayload) }.getOrNull()
            ?: throw IOException("shareHandshakeRejected: payload parse failed")
        if (version != 3.toByte()) {
            throw IOException("shareHandshakeRejected: non-v3 version=$version")
        }
        val receiverKeyPair = receiverKeyState.keyPair ?: throw IOException("shareHandshakeRejected: empty receiverKeyState")
        val senderPublicKeyBytes = runCatching { PacketCrypto.extractSessionKey(meta.encryptedPayload) }.getOrNull()
            ?: throw IOException("shareHandshakeRejected: missing sender pubkey")
        // A failure to decode the key, a failure to derive and a null sas all collapse into one
        // IOException.
        val sharedSas = runCatching {
            SasKeyExchange.deriveSas(
                localKeyPair = receiverKeyPair,
                remotePublicKey = SasKeyExchange.decodePublicKey(senderPublicKeyBytes)
            )
        }.getOrNull()?.sas ?: throw IOException("shareHandshakeRejected: ECDH derive failed")
        // Names are cut to 64 and 128 characters, and a blank package name becomes "shared". The
        // payload is passed on still encrypted.
        return ReceivedPackageMeta(
            senderName = TextSanitizer.sanitize(64, meta.senderName),
            packageName = TextSanitizer.sanitize(128, meta.packageName).ifBlank { "shared" },
            encryptedPayload = meta.encryptedPayload,
            sas = sharedSas,
            sessionKeyPair = receiverKeyPair
        )
    }

    @JvmStatic
    @Throws(
        IOException::class,
        InvalidKeyException::class,
        NoSuchAlgorithmException::class,
        InvalidKeySpecException::class,
        InvalidParameterSpecException::class
    )
    fun performReceiverHandshake(
        output: DataOutputStream,
        input: InputStream,
        payload: ByteArray,
        onSas: (String) -> Unit,
        onSessionKey: (SecretKeySpec) -> Unit
    ): ByteArray? {
        output.write(ShareHandshake.handshakeRequest)
        // The flush is needed because the peer must see the request before it sends the
        // acknowledgement that the loop below waits for.
        output.flush()
        val ack = ShareHandshake.handshakeAck
        val ready = ByteArray(ack.size)
        var filled = 0
        // A timeout or end of stream before the whole acknowledgement arrives means no handshake.
        while (filled < ready.size) {
            val read = try {
                input.read(ready, filled, ready.size - filled)
            } catch (e: SocketTimeoutException) {
                return null
            }
            if (read < 0) return null
            filled += read
        }
        // A wrong acknowledgement returns null like a timeout does, so the caller cannot tell the
        // two apart.
        if (!ready.contentEquals(ack)) return null
        // 65 bytes is one prefix byte plus two 32-byte coordinates. Unlike the acknowledgement
        // read, a timeout here is not caught and propagates.
        val peerPublicKey = ByteArray(65)
        var received = 0
        while (received < peerPublicKey.size) {
            val read = input.read(peerPublicKey, received, peerPublicKey.size - received)
            if (read < 0) {
                throw IOException("接收方握手公钥不完整")
            }
            received += read
        }
        // Uncompressed EC points start with 0x04.
        if (peerPublicKey[0].toInt() != 0x04) {
            throw IOException("接收方握手公钥格式无效")
        }
        // The type is used only for the log. A payload that cannot be parsed is still sealed.
        val env = runCatching { PacketCrypto.peekType(payload) }.getOrNull()
        Log.i("ZhiliuShare/Handshake", "sharePayloadVersion=${env ?: "nonZlpk"} wrapSessionEnvelope=true")
        // A new key pair is made on every call, so each transfer gets its own SAS and key.
        val transferKeyPair = SasKeyExchange.generateKeyPair()
        val derivation = SasKeyExchange.deriveSas(
            localKeyPair = transferKeyPair,
            remotePublicKey = SasKeyExchange.decodePublicKey(peerPublicKey)
        )
        // An exception thrown by onSas propagates. A failure in onSessionKey is only logged, and
        // sealing continues.
        onSas(derivation.sas)
        runCatching { onSessionKey(derivation.key) }.onFailure { error ->
            Log.w("ZhiliuShare/Handshake", "onSessionKey failed: ${error.javaClass.simpleName}")
        }
        val senderPublicKey = SasKeyExchange.encodePublicKey(transferKeyPair.public)
        // require throws IllegalArgumentException, which is not among the declared exceptions.
        require(senderPublicKey.size == 65) { "发送方公钥长度异常" }
        // The sealed bytes are returned rather than written to output. Type 3 matches the only
        // version acceptShareHandshake accepts.
        return PacketCrypto.seal(
            type = 3,
            head = senderPublicKey,
            inner = payload,
            key = derivation.key,
            aad = null
        ).let(PacketCrypto::addMagic)
    }
}
