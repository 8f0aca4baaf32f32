package adb

import java.security.MessageDigest
import java.security.SecureRandom
import javax.crypto.AEADBadTagException
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/** The SPAKE2 side of wireless-debugging pairing against the device's side of the exchange. */
class PairingClientTest {
    private val info = "QAAAAKEY test@host".toByteArray()

    /** The device (adbd, SPAKE2's second party): its message and the cipher it derives. */
    private fun device(code: String, clientMessage: ByteArray): Pair<ByteArray, PairingCipher> {
        val p = Ed25519Point.P
        val y = Ed25519Point.toBigInteger(ByteArray(64).also { SecureRandom().nextBytes(it) })
            .mod(Ed25519Point.L).shiftLeft(3)
        val hash = MessageDigest.getInstance("SHA-512").digest(code.toByteArray())
        val w = Ed25519Point.toBigInteger(hash).mod(Ed25519Point.L)
        val message = Ed25519Point.BASE.multiply(y).add(Spake2.N.multiply(w)).encode()
        val mask = Spake2.M.multiply(w)
        val unmask = Ed25519Point(p.subtract(mask.x.mod(p)), mask.y, mask.z, p.subtract(mask.t.mod(p)))
        val shared = Ed25519Point.decode(clientMessage)!!.add(unmask).multiply(y).encode()
        val sha = MessageDigest.getInstance("SHA-512")
        listOf("adb pair client\u0000".toByteArray(), "adb pair server\u0000".toByteArray(),
            clientMessage, message, shared, hash).forEach { Spake2.hashInput(sha, it) }
        return message to PairingCipher(sha.digest())
    }

    @Test
    fun sameCodeGivesBothSidesOneKey() {
        val client = PairingClient("482913".toByteArray())
        val (deviceMessage, deviceCipher) = device("482913", client.message)
        client.processPeerMessage(deviceMessage)

        val sent = client.authCipher!!.process(1, 0, info)

        assertArrayEquals(info, deviceCipher.process(2, 0, sent))
    }

    @Test
    fun wrongCodeFailsTheTagCheck() {
        val client = PairingClient("482913".toByteArray())
        val (deviceMessage, deviceCipher) = device("000000", client.message)
        client.processPeerMessage(deviceMessage)

        val sent = client.authCipher!!.process(1, 0, info)

        assertThrows(AEADBadTagException::class.java) { deviceCipher.process(2, 0, sent) }
    }
}
