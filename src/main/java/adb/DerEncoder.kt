/*
 * Builds DER bytes: tlv writes a tag, a definite-form length and the value, and sequence
 * concatenates already-encoded items under tag 0x30.
 */
package adb

import java.io.ByteArrayOutputStream

object DerEncoder {
    val SHA256_WITH_RSA_OID = byteArrayOf(
        0x2A, 0x86.toByte(), 0x48, 0x86.toByte(), 0xF7.toByte(),
        0x0D, 0x01, 0x01, 0x0B
    )

    val NAME_ATTRIBUTE_OID = byteArrayOf(0x55, 0x04, 0x03)

    fun sequence(vararg items: ByteArray): ByteArray {
        var content = byteArrayOf()
        for (item in items) content += item
        return tlv(0x30, content)
    }

    fun tlv(tag: Int, value: ByteArray): ByteArray {
        val buf = ByteArrayOutputStream()
        buf.write(tag)
        val len = value.size
        // Lengths under 128 take one byte. Longer ones put a byte count after 0x8_, so length 300
        // becomes 82 01 2C.
        when {
            len < 128 -> buf.write(len)
            len < 256 -> { buf.write(0x81); buf.write(len) }
            len < 65536 -> { buf.write(0x82); buf.write(len ushr 8); buf.write(len and 0xFF) }
            else -> { buf.write(0x83); buf.write(len ushr 16); buf.write((len ushr 8) and 0xFF); buf.write(len and 0xFF) }
        }
        buf.write(value)
        return buf.toByteArray()
    }
}
