package app.share

import app.share.crypto.SasKeyExchange
import app.transfer.ReceivedPackageMeta
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.PushbackInputStream
import java.nio.charset.StandardCharsets
import java.security.KeyPair

/**
 * Frames of the share transfer (v3) as both ends speak them:
 * sender → [handshakeRequest]; receiver → [handshakeAck] + its 65-byte public key ([writeFrame]);
 * sender → [MAGIC], package name, sender name, payload length and the sealed payload
 * ([writeRequest], read by [readHeader]); receiver → one answer byte ([ShareHandshakeResponse]).
 */
object ShareHandshake {
    /** Start of the package request; a stream that starts with it and no handshake is the legacy format. */
    @JvmField
    val MAGIC: ByteArray = "ZLTX".toByteArray(StandardCharsets.US_ASCII)

    val handshakeRequest: ByteArray = "ZLHS".toByteArray(StandardCharsets.US_ASCII)

    val handshakeAck: ByteArray = "ZLHA".toByteArray(StandardCharsets.US_ASCII)

    /** Largest payload a receiver reads (the pair-code limit, 8 MiB, plus the envelope). */
    const val MAX_PAYLOAD_BYTES = 8 * 1024 * 1024 + 4096

    /**
     * Reads the first bytes: true (and consumed) when they are the handshake request; otherwise
     * they are pushed back and false is returned.
     */
    fun hasHandshake(input: PushbackInputStream): Boolean {
        val head = ByteArray(handshakeRequest.size)
        var filled = 0
        while (filled < head.size) {
            val read = input.read(head, filled, head.size - filled)
            if (read < 0) break
            filled += read
        }
        if (filled == head.size && head.contentEquals(handshakeRequest)) return true
        if (filled > 0) input.unread(head, 0, filled)
        return false
    }

    /** Answers the handshake request with the acknowledgement followed by [publicKey]. */
    fun writeFrame(output: OutputStream, publicKey: ByteArray) {
        output.write(handshakeAck)
        output.write(publicKey)
        output.flush()
    }

    /**
     * Reads the package request. Names are cleaned with [TextSanitizer]; a blank sender name
     * becomes [peerLabel]. The session key pair of the result holds the sender's public key only;
     * the receiver's own pair replaces it once the handshake is accepted.
     */
    fun readHeader(
        input: DataInputStream,
        peerLabel: String,
        counter: TextSanitizer.Counter,
        peerTransport: String,
    ): ReceivedPackageMeta {
        val magic = ByteArray(MAGIC.size)
        input.readFully(magic)
        if (!magic.contentEquals(MAGIC)) throw IOException("shareHandshakeRejected: bad request magic ($peerTransport)")
        val packageName = readName(input, counter, 128)
        val senderName = readName(input, counter, 64).ifBlank { peerLabel }
        val size = input.readInt()
        if (size <= 0 || size > MAX_PAYLOAD_BYTES) throw IOException("shareHandshakeRejected: payload size $size ($peerTransport)")
        val payload = ByteArray(size)
        input.readFully(payload)
        val senderKey = runCatching { SasKeyExchange.decodePublicKey(PacketCrypto.extractSessionKey(payload)) }.getOrNull()
            ?: throw IOException("shareHandshakeRejected: missing sender pubkey ($peerTransport)")
        return ReceivedPackageMeta(senderName, packageName, payload, null, KeyPair(senderKey, null))
    }

    /** Reads one length-prefixed name; more names than [TextSanitizer.Counter.limit] in one request are refused. */
    private fun readName(input: DataInputStream, counter: TextSanitizer.Counter, maxLength: Int): String {
        if (++counter.count > counter.limit) throw IOException("shareHandshakeRejected: too many header fields")
        return TextSanitizer.sanitize(maxLength, input.readUTF())
    }
}

/** Accepts the read request against the receiver's key pair (see [TransferProtocol.acceptShareHandshake]). */
internal typealias ShareHandshake2 = TransferProtocol

/** The receiver's answer to one request. */
enum class ShareHandshakeStatus(val code: Int) {
    Accepted(6),
    DeclinedByUser(21),
    RejectedPendingConfirmation(21),
}

object ShareHandshakeResponse {
    /** Writes the one answer byte and flushes it. */
    fun respond(output: OutputStream, status: ShareHandshakeStatus) {
        output.write(status.code)
        output.flush()
    }
}

/** The answer as the sender reads it. */
enum class ShareResponse { ACCEPTED, REJECTED }

/** Writes the package request after the handshake: [ShareHandshake.MAGIC], names, then the sealed payload. */
internal fun writeRequest(writer: DataOutputStream, payload: ByteArray, packageName: String, senderName: String) {
    writer.write(ShareHandshake.MAGIC)
    writer.writeUTF(packageName)
    writer.writeUTF(senderName)
    writer.writeInt(payload.size)
    writer.write(payload)
    writer.flush()
}

/** Reads the receiver's answer byte; end of stream before it counts as an error. */
internal fun readResponse(input: InputStream): ShareResponse =
    when (val code = input.read()) {
        -1 -> throw IOException("对方未应答")
        ShareHandshakeStatus.Accepted.code -> ShareResponse.ACCEPTED
        else -> if (code in ShareHandshakeStatus.entries.map { it.code }) ShareResponse.REJECTED
        else throw IOException("未知应答: $code")
    }
