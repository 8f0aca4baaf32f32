package adb

import pairing.PairingResult
import tls.KeyingMaterialExporter
import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.io.OutputStream
import java.nio.ByteBuffer
import javax.crypto.AEADBadTagException
import javax.net.ssl.SSLException
import javax.net.ssl.SSLSocket

/**
 * ADB pairing client for the local "Pair device with pairing code" port.
 *
 * Runs the key exchange bound to the TLS channel's keying material, then
 * delivers the ADB public key encrypted with the resulting shared key.
 */
class AdbPairingClient(val socketFactory: AdbSocketFactory) {

    /**
     * Drive the pairing handshake over [socket] (already TLS-handshaked).
     * The socket is owned and closed by the caller.
     */
    @Throws(IOException::class)
    fun authenticate(socket: SSLSocket, pairingCode: String): PairingResult {
        // The empty array is the exporter's context argument. A different TLS session exports
        // different bytes, so a peer on another session derives a different key and the exchange
        // fails.
        val keyingMaterial = KeyingMaterialExporter.export(socket, ByteArray(0))
            ?: // Pairing must be bound to this TLS channel.
            throw SSLException("keying material export failed")
        // The password is the UTF-8 code bytes followed by the exported material. The peer must
        // join the same bytes in the same order.
        val pairingClient = PairingClient(
            pairingCode.toByteArray(Charsets.UTF_8) + keyingMaterial
        )
        // DataInputStream supplies readFully, which blocks until the whole header or payload
        // arrives or throws EOFException.
        val inputStream = DataInputStream(socket.inputStream)
        val outputStream = socket.outputStream

        // 1. Key exchange: send our message, then read the peer's.
        PairingPacketIo.writePacket(outputStream, PairingPacketIo.PAIRING_PACKET_KEY_EXCHANGE, pairingClient.message)
        // Null means the stream ended before a full header arrived.
        val peerSpakeMessage = PairingPacketIo.readPacket(inputStream, PairingPacketIo.PAIRING_PACKET_KEY_EXCHANGE)
            ?: throw PairingException(
                PairingException.PairingErrorCode.PROTOCOL,
                "connection closed before key exchange",
                null
            )
        // processPeerMessage reports a malformed peer message with IllegalArgumentException. It is
        // mapped to PROTOCOL so callers only handle PairingException.
        try {
            pairingClient.processPeerMessage(peerSpakeMessage)
        } catch (e: IllegalArgumentException) {
            throw PairingException(PairingException.PairingErrorCode.PROTOCOL, "bad key exchange message: ${e.message}", null)
        }

        // 2. Deliver the ADB public key, encrypted with the shared key.
        val clientInfo = ByteArray(MAX_PEER_INFO_SIZE).also { buf ->
            val key = socketFactory.keyStore.adbPublicKeyAsString
                .toByteArray(Charsets.UTF_8)
            // Byte 0 holds the type and the key fills bytes 1..key.size. Keeping key.size at 8190
            // or less leaves at least the last byte zero as a terminator.
            check(key.size < MAX_PEER_INFO_SIZE - 1)
            // Peer info type first, then the key
            buf[0] = PEER_TYPE_ADB_KEY.toByte()
            // The rest of the buffer is still zero from allocation, so the key is zero-terminated
            // and padded to 8192 bytes.
            System.arraycopy(key, 0, buf, 1, key.size)
        }
        // checkNotNull turns a missing cipher into IllegalStateException instead of a packet sent
        // without encryption.
        val cipher = checkNotNull(pairingClient.authCipher)
        // Post-increment uses the current encrypt sequence for this message and advances it for
        // the next one.
        val byteArray = cipher.process(1, cipher.encCounter++, clientInfo)
        PairingPacketIo.writePacket(
            outputStream,
            PairingPacketIo.PAIRING_PACKET_HEADER_EXPORTED_KEY_MATERIAL,
            byteArray
        )

        // Only non-protocol I/O failures are folded into null, so they reach the wrong-code branch
        // below.
        val resultPacket = try {
            PairingPacketIo.readPacket(inputStream, PairingPacketIo.PAIRING_PACKET_HEADER_EXPORTED_KEY_MATERIAL)
        } catch (e: IOException) {
            // Protocol errors propagate; any other I/O failure counts as a closed connection.
            if (e is PairingException) throw e
            null
        }
        // A closed connection with no reply means the device rejected the code.
        if (resultPacket == null) {
            throw PairingException(PairingException.PairingErrorCode.WRONG_CODE, "device closed the connection (wrong pairing code?)", null)
        }
        val peerInfo = try {
            val peerCipher = checkNotNull(pairingClient.authCipher)
            // The decrypt sequence advances only after a successful decrypt, so a failed tag check
            // leaves it unchanged.
            val decrypted = peerCipher.process(2, peerCipher.decCounter, resultPacket)
            peerCipher.decCounter += 1L
            decrypted
        } catch (e: AEADBadTagException) {
            // A tag mismatch means the two sides derived different keys from their passwords.
            throw PairingException(PairingException.PairingErrorCode.WRONG_CODE, "cannot decrypt device info (wrong pairing code?)", e)
        }
        // The peer must pad its info to exactly 8192 bytes, as we do. Any other length is a
        // PROTOCOL error.
        if (peerInfo.size != MAX_PEER_INFO_SIZE) {
            throw PairingException(PairingException.PairingErrorCode.PROTOCOL, "peer info has ${peerInfo.size} bytes", null)
        }
        // This finds the first zero byte after the type. For [0,'a','b',0,...] nullIdx ends at 3
        // and the name is "ab". With no zero byte, the name takes all 8191 bytes.
        var nullIdx = 1
        while (nullIdx < peerInfo.size && peerInfo[nullIdx] != 0.toByte()) {
            nullIdx++
        }
        val type = peerInfo[0]
        val name = String(peerInfo, 1, nullIdx - 1, Charsets.UTF_8)
        return PairingResult()
    }

    /**
     * Pairing packet framing: a 6-byte header (version, type, payload length)
     * followed by the payload.
     */
    object PairingPacketIo {
        const val PAIRING_PACKET_KEY_EXCHANGE: Byte = 0
        const val PAIRING_PACKET_HEADER_EXPORTED_KEY_MATERIAL = 1.toByte()
        const val PAIRING_PACKET_HEADER_VERSION = 1.toByte()

        /**
         * @throws PairingException if an unexpected packet format is received
         */
        @Throws(IOException::class)
        fun readPacket(stream: DataInputStream, type: Byte): ByteArray? {
            // Header layout is version byte, type byte, then a 4-byte big-endian length
            // (ByteBuffer's default order).
            val completeHeaderBuffer: ByteArray = ByteArray(6)
            try {
                stream.readFully(completeHeaderBuffer)
            } catch (e: EOFException) {
                // End of stream inside the header reads as null. End of stream inside the payload
                // propagates as EOFException.
                return null
            }
            val header = ByteBuffer.wrap(completeHeaderBuffer)
            val headerVersion = header.get()
            val packetType = header.get()
            val payloadLen = header.getInt()
            if (headerVersion != PAIRING_PACKET_HEADER_VERSION) {
                throw PairingException(PairingException.PairingErrorCode.PROTOCOL, "unsupported pairing version $headerVersion", null)
            }
            if (packetType != type) {
                throw PairingException(PairingException.PairingErrorCode.PROTOCOL, "unexpected packet type $packetType", null)
            }
            // The length is checked before allocating, so a zero, negative or oversized length
            // (over 16384) never sizes the array.
            if (payloadLen <= 0 || payloadLen > MAX_PAYLOAD_SIZE) {
                throw PairingException(PairingException.PairingErrorCode.PROTOCOL, "bad payload size $payloadLen", null)
            }
            val payload = ByteArray(payloadLen)
            stream.readFully(payload)
            return payload
        }

        @Throws(IOException::class)
        fun writePacket(stream: OutputStream, type: Byte, payload: ByteArray) {
            val header = ByteBuffer.allocate(6)
                .put(PAIRING_PACKET_HEADER_VERSION)
                .put(type)
                .putInt(payload.size)
                .array()
            // Header and payload go out in one write, and flush pushes them through the TLS layer
            // immediately.
            stream.write(header + payload)
            stream.flush()
        }

        private const val MAX_PAYLOAD_SIZE = 16384
    }

    companion object {
        private const val MAX_PEER_INFO_SIZE: Int = 8192
        private const val PEER_TYPE_ADB_KEY: Int = 0

        /**
         * Pair with the local ADB daemon listening on [port].
         * [pairingCode] is the code shown on the on-device
         * "Pair device with pairing code" screen.
         */
        @Throws(IOException::class)
        fun pair(client: AdbPairingClient, port: Int, pairingCode: String) {
            // A null from resolveSocketAddress is reported as NOT_LOCAL.
            val address = IpAddressUtil.resolveSocketAddress(port, "127.0.0.1")
                ?: throw PairingException(
                    PairingException.PairingErrorCode.NOT_LOCAL,
                    "refusing to pair with 127.0.0.1: adb is only reachable on this device",
                    null
                )

            val socket = try {
                // 15000 ms bounds the connect, the TLS handshake and every later read.
                client.socketFactory.connect(address, 15000)
            } catch (e: SSLException) {
                throw PairingException(
                    PairingException.PairingErrorCode.TLS_FAILED,
                    "TLS handshake failed", e
                )
            } catch (e: IOException) {
                throw PairingException(
                    PairingException.PairingErrorCode.CONNECT_FAILED,
                    "cannot connect to 127.0.0.1:$port", e
                )
            }
            // use closes the socket whether authenticate returns or throws.
            socket.use {
                client.authenticate(socket, pairingCode)
            }
        }
    }
}
