/*
 * Runs the client side of a SPAKE2 exchange over Ed25519 and turns its result into a
 * PairingCipher. The constructor publishes the encoded point as message. processPeerMessage must
 * then be called once with the peer's 32-byte message, after which authCipher is set.
 */
package adb

import java.security.MessageDigest
import java.security.SecureRandom

class PairingClient(password: ByteArray) {
    private val spake = Spake2(clientName, serverName)

    val message: ByteArray

    init {
        val seed = ByteArray(64).apply { SecureRandom().nextBytes(this) }
        check(spake.myMessage == null) { "message already generated" }
        require(seed.size == 64)
        // Reducing the 64 random bytes mod L and then multiplying by 8 keeps the scalar a multiple
        // of 8.
        val privateScalar = Ed25519Point.toBigInteger(seed).mod(Ed25519Point.L).shiftLeft(3)
        val passwordHash = MessageDigest.getInstance("SHA-512").digest(password)
        var passwordScalar = Ed25519Point.toBigInteger(passwordHash).mod(Ed25519Point.L)
        // Add multiples of L so the scalar stays the same mod L but becomes divisible by 8
        if (passwordScalar.testBit(0)) passwordScalar = passwordScalar.add(Ed25519Point.L)
        if (passwordScalar.testBit(1)) passwordScalar = passwordScalar.add(Ed25519Point.L.shiftLeft(1))
        if (passwordScalar.testBit(2)) passwordScalar = passwordScalar.add(Ed25519Point.L.shiftLeft(2))
        // The message is x·B plus w·M, so the password blinds the random point.
        val mask = Spake2.M.multiply(passwordScalar)
        val encoded = Ed25519Point.BASE.multiply(privateScalar).add(mask).encode()
        spake.privateScalar = privateScalar
        spake.passwordScalar = passwordScalar
        spake.passwordHash = passwordHash
        spake.myMessage = encoded
        message = encoded.copyOf()
    }

    var authCipher: PairingCipher? = null

    fun processPeerMessage(msg: ByteArray) {
        check(authCipher == null)
        val myMessage = checkNotNull(spake.myMessage) { "generateMessage first" }
        check(!spake.processed) { "already processed" }
        require(msg.size == 32) { "peer message must be 32 bytes" }
        val peer = Ed25519Point.decode(msg) ?: throw IllegalArgumentException("peer point not on curve")
        // peer - N * w, with the point negated coordinate-wise modulo p
        val mask = Spake2.N.multiply(spake.passwordScalar!!)
        val p = Ed25519Point.P
        // In extended coordinates, negating x and t gives the negated point, so the add below
        // subtracts N·w.
        val negatedMask = Ed25519Point(p.subtract(mask.x.mod(p)), mask.y, mask.z, p.subtract(mask.t.mod(p)))
        // Removes the peer's password mask and multiplies by our scalar, giving the point that a
        // peer with the same password computes.
        val sharedKey = peer.add(negatedMask).multiply(spake.privateScalar!!).encode()
        val sha512 = MessageDigest.getInstance("SHA-512")
        // Order matters: both names, both messages, the shared point, then the password hash. Any
        // change yields a different secret.
        Spake2.hashInput(sha512, spake.myName)
        Spake2.hashInput(sha512, spake.theirName)
        Spake2.hashInput(sha512, myMessage)
        Spake2.hashInput(sha512, msg)
        Spake2.hashInput(sha512, sharedKey)
        Spake2.hashInput(sha512, spake.passwordHash!!)
        spake.processed = true

        val secret = sha512.digest()
        // The 64-byte digest is the HKDF input for the AES key.
        authCipher = PairingCipher(secret)
    }


    companion object {
        private val clientName = "adb pair client\u0000".toByteArray()
        private val serverName = "adb pair server\u0000".toByteArray()
    }
}
