package adb

import java.math.BigInteger
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.security.PublicKey
import java.security.interfaces.RSAPublicKey

/**
 * Encodes an RSA public key in the ADB key format: the modulus length in 32-bit words, n0inv
 * (-1/n[0] mod 2^32), the modulus, R^2 mod n with R = 2^(bits), and the exponent, all
 * little-endian.
 */
object AdbPublicKey {
    private const val KEY_LENGTH_WORDS = 64

    fun encode(key: PublicKey): ByteArray {
        val rsa = key as RSAPublicKey
        val n = rsa.modulus
        val bits = KEY_LENGTH_WORDS * 32
        require(n.bitLength() <= bits) { "modulus longer than $bits bits" }
        val r32 = BigInteger.ONE.shiftLeft(32)
        val n0inv = n.mod(r32).modInverse(r32).negate().mod(r32)
        val rr = BigInteger.ONE.shiftLeft(bits * 2).mod(n)
        val buffer = ByteBuffer.allocate(4 * (3 + 2 * KEY_LENGTH_WORDS)).order(ByteOrder.LITTLE_ENDIAN)
        buffer.putInt(KEY_LENGTH_WORDS)
        buffer.putInt(n0inv.toInt())
        putLittleEndian(buffer, n, KEY_LENGTH_WORDS * 4)
        putLittleEndian(buffer, rr, KEY_LENGTH_WORDS * 4)
        buffer.putInt(rsa.publicExponent.toInt())
        return buffer.array()
    }

    private fun putLittleEndian(buffer: ByteBuffer, value: BigInteger, size: Int) {
        val bigEndian = value.toByteArray()
        for (i in 0 until size) {
            buffer.put(if (i < bigEndian.size) bigEndian[bigEndian.size - 1 - i] else 0)
        }
    }
}
