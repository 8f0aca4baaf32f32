package adb

import java.math.BigInteger
import java.security.MessageDigest

/**
 * A point of the edwards25519 curve (-x² + y² = 1 + d·x²·y² over p = 2²⁵⁵ − 19) in extended
 * coordinates: x = X/Z, y = Y/Z, T = X·Y/Z. Written for the SPAKE2 side of ADB pairing
 * (PairingClient, Spake2): the point arithmetic, the 32-byte encoding and its decoding.
 */
class Ed25519Point(val x: BigInteger, val y: BigInteger, val z: BigInteger, val t: BigInteger) {

    /** Unified addition for a = −1 (also doubles: the formula is complete on this curve). */
    fun add(other: Ed25519Point): Ed25519Point {
        val a = y.subtract(x).multiply(other.y.subtract(other.x)).mod(P)
        val b = y.add(x).multiply(other.y.add(other.x)).mod(P)
        val c = t.multiply(D2).multiply(other.t).mod(P)
        val dd = z.multiply(TWO).multiply(other.z).mod(P)
        val e = b.subtract(a)
        val f = dd.subtract(c)
        val g = dd.add(c)
        val h = b.add(a)
        return Ed25519Point(e.multiply(f).mod(P), g.multiply(h).mod(P), f.multiply(g).mod(P), e.multiply(h).mod(P))
    }

    /** k·this by double-and-add over the bits of [k] (k ≥ 0). */
    fun multiply(k: BigInteger): Ed25519Point {
        var result = IDENTITY
        var addend = this
        for (i in 0 until k.bitLength()) {
            if (k.testBit(i)) result = result.add(addend)
            addend = addend.add(addend)
        }
        return result
    }

    /** y as 32 little-endian bytes, with the low bit of x in the top bit of the last byte. */
    fun encode(): ByteArray {
        val zInv = z.modInverse(P)
        val ax = x.multiply(zInv).mod(P)
        val ay = y.multiply(zInv).mod(P)
        val out = ByteArray(32)
        val be = ay.toByteArray()
        for (i in be.indices) {
            val pos = be.size - 1 - i
            if (pos < 32) out[pos] = be[i]
        }
        if (ax.testBit(0)) out[31] = (out[31].toInt() or 0x80).toByte()
        return out
    }

    companion object {
        private val TWO: BigInteger = BigInteger.valueOf(2)

        /** The field prime 2²⁵⁵ − 19. */
        val P: BigInteger = TWO.pow(255).subtract(BigInteger.valueOf(19))

        /** The order of the base point's subgroup, 2²⁵² + 27742317777372353535851937790883648493. */
        val L: BigInteger = TWO.pow(252).add(BigInteger("27742317777372353535851937790883648493"))

        private val D: BigInteger =
            BigInteger.valueOf(-121665).multiply(BigInteger.valueOf(121666).modInverse(P)).mod(P)
        private val D2: BigInteger = D.multiply(TWO).mod(P)

        /** A square root of −1 modulo p. */
        private val SQRT_M1: BigInteger = TWO.modPow(P.subtract(BigInteger.ONE).shiftRight(2), P)

        private val IDENTITY = Ed25519Point(BigInteger.ZERO, BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO)

        /** The standard base point: y = 4/5, x even. */
        val BASE: Ed25519Point = run {
            val by = BigInteger.valueOf(4).multiply(BigInteger.valueOf(5).modInverse(P)).mod(P)
            fromAffine(recoverX(by, false)!!, by)
        }

        /** Reads [bytes] as an unsigned little-endian number. */
        fun toBigInteger(bytes: ByteArray): BigInteger = BigInteger(1, bytes.reversedArray())

        /** Decodes a 32-byte point; null when the bytes name no point of the curve. */
        fun decode(bytes: ByteArray): Ed25519Point? {
            if (bytes.size != 32) return null
            val sign = (bytes[31].toInt() and 0x80) != 0
            val yBytes = bytes.copyOf()
            yBytes[31] = (yBytes[31].toInt() and 0x7f).toByte()
            val py = toBigInteger(yBytes)
            if (py >= P) return null
            val px = recoverX(py, sign) ?: return null
            return fromAffine(px, py)
        }

        /**
         * Hashes [seed] with SHA-256, and the digest again until it decodes as a point: how the
         * SPAKE2 M and N points of edwards25519 are made ("edwards25519 point generation seed").
         */
        fun fromSeed(seed: String): Ed25519Point {
            var v = MessageDigest.getInstance("SHA-256").digest(seed.toByteArray(Charsets.US_ASCII))
            while (true) {
                decode(v)?.let { return it }
                v = MessageDigest.getInstance("SHA-256").digest(v)
            }
        }

        private fun fromAffine(px: BigInteger, py: BigInteger) =
            Ed25519Point(px, py, BigInteger.ONE, px.multiply(py).mod(P))

        /** The x with the given parity for [py]; null when y is not on the curve. */
        private fun recoverX(py: BigInteger, odd: Boolean): BigInteger? {
            val y2 = py.multiply(py).mod(P)
            val xx = y2.subtract(BigInteger.ONE).multiply(D.multiply(y2).add(BigInteger.ONE).modInverse(P)).mod(P)
            var px = xx.modPow(P.add(BigInteger.valueOf(3)).shiftRight(3), P)
            if (px.multiply(px).subtract(xx).mod(P).signum() != 0) px = px.multiply(SQRT_M1).mod(P)
            if (px.multiply(px).subtract(xx).mod(P).signum() != 0) return null
            if (px.signum() == 0 && odd) return null
            if (px.testBit(0) != odd) px = P.subtract(px)
            return px
        }
    }
}
