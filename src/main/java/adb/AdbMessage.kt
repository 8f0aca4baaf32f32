package adb

import java.io.DataInputStream
import java.io.EOFException
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder

/**
 * A single ADB message exchanged with the remote side.
 *
 * On the wire every packet is a fixed 24-byte little-endian header followed by
 * an optional payload of dataLength bytes:
 *
 * ```
 * uint32 command
 * uint32 arg0
 * uint32 arg1
 * uint32 dataLength
 * uint32 dataCheck   // unsigned sum of the payload bytes
 * uint32 magic       // command xor 0xFFFFFFFF
 * ```
 */
class AdbMessage(
    val command: Int,
    val arg0: Int,
    val arg1: Int,
    val payload: ByteArray,
) {
    /** Convenience constructor for packets that have no payload. */
    constructor(command: Int, arg0: Int, arg1: Int) : this(command, arg0, arg1, EMPTY)

    override fun toString(): String {
        val commandName = AdbMessageCodec.commandName(command)
        return "$commandName($arg0, $arg1, ${payload.size} bytes)"
    }

    companion object {
        /**
         * Shared by every empty packet, so it must never be written to.
         */
        val EMPTY = ByteArray(0)
    }

    object AdbMessageCodec {
        /** Reads and validates a single packet from [input]. */
        @Throws(IOException::class)
        fun read(
            input: DataInputStream,
            maxData: Int,
            withChecksum: Boolean,
        ): AdbMessage? {
            val header = ByteArray(24)
            try {
                // readFully also throws EOFException on a partial header, so a truncated header is
                // treated like a clean close.
                input.readFully(header)
            } catch (e: EOFException) {
                // Clean end of stream -- the connection was closed by the peer.
                return null
            }
            val buffer = ByteBuffer.wrap(header).order(ByteOrder.LITTLE_ENDIAN)
            val command = buffer.int
            val arg0 = buffer.int
            val arg1 = buffer.int
            val dataLength = buffer.int
            val dataCheck = buffer.int
            val magic = buffer.int
            // inv() is the same as xor 0xFFFFFFFF.
            if (magic != command.inv()) {
                throw IOException("bad adb packet magic for ${commandName(command)}")
            }
            // Checked before allocating. A length of 2^31 or more reads as negative and is also
            // rejected.
            if (dataLength !in 0..maxData) {
                throw IOException("adb packet too large: $dataLength")
            }
            val data =
                when {
                    dataLength == 0 -> EMPTY
                    else -> {
                        val payload = ByteArray(dataLength)
                        // A payload cut short throws EOFException rather than returning null.
                        input.readFully(payload)
                        payload
                    }
                }
            // Both sums wrap modulo 2^32, so comparing them as Int matches the unsigned field.
            if (withChecksum && checksum(data) != dataCheck) {
                throw IOException("bad adb packet checksum")
            }
            return AdbMessage(command, arg0, arg1, data)
        }

        /** The ADB checksum is simply the unsigned byte sum of the payload. */
        fun checksum(data: ByteArray): Int {
            var sum = 0
            for (element in data) {
                // Masks the signed byte, e.g. -1 becomes 255. Bytes 0x01 and 0xFF sum to 256.
                sum += (element.toInt() and 0xFF)
            }
            return sum
        }

        /** Renders a command as its ASCII mnemonic (e.g. "CNXN"), or hex if it is not four capital letters. */
        fun commandName(command: Int): String {
            // The low byte comes first, e.g. 0x4E584E43 gives bytes 43 4E 58 4E, which read as
            // "CNXN".
            val name =
                ByteArray(4) { index ->
                    (command ushr (index * Byte.SIZE_BITS)).toByte()
                }.toString(Charsets.US_ASCII)
            return if (name.all { it in 'A'..'Z' }) {
                name
            } else {
                "0x%08x".format(command)
            }
        }
    }
}
