package adb

import java.math.BigInteger
import java.security.MessageDigest

/**
 * The state of one SPAKE2 party over edwards25519 (PairingClient fills it in): the two names
 * that go into the transcript, the scalars, the password hash and the message once generated.
 */
class Spake2(val myName: ByteArray, val theirName: ByteArray) {
    var privateScalar: BigInteger? = null
    var passwordScalar: BigInteger? = null
    var passwordHash: ByteArray? = null
    var myMessage: ByteArray? = null
    var processed: Boolean = false

    companion object {
        /** The mask point of the first party (the ADB client). */
        val M: Ed25519Point = Ed25519Point.fromSeed("edwards25519 point generation seed (M)")

        /** The mask point of the second party (the device). */
        val N: Ed25519Point = Ed25519Point.fromSeed("edwards25519 point generation seed (N)")

        /** Adds [data] to the transcript, preceded by its length as 8 little-endian bytes. */
        fun hashInput(digest: MessageDigest, data: ByteArray) {
            val length = data.size.toLong()
            val prefix = ByteArray(8) { i -> (length ushr (8 * i)).toByte() }
            digest.update(prefix)
            digest.update(data)
        }
    }
}
