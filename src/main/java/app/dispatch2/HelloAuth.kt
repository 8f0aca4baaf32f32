package app.dispatch2

import app.helper.ErrorCode
import app.helper.HelperChannelException
import java.io.BufferedReader
import java.io.IOException
import java.io.OutputStream
import java.security.SecureRandom

/**
 * The first exchange on a helper connection. The app sends `HELLO <protocol> <nonce> <pin>`; the
 * helper answers `DENY nonce` for a nonce it did not get on stdin (nor hands out for resuming),
 * `DENY pin` for another certificate pin, else `OK <protocol> <uid> <pin> <resume nonce>`, which
 * the app checks against what it expects of its own helper.
 */
object HelloAuth {
    /** The helper protocol this build speaks (HelperMain accepts only 1). */
    const val PROTOCOL = 1

    /** What the app expects of its helper: its uid, certificate pin, apk path and protocol. */
    class Expectation(val uid: Int, val certPin: String, val sourceDir: String, val versionName: String?, val protocol: Int)

    /** A one-time token: 32 random bytes as 64 lower-case hex digits. */
    fun newNonce(): String =
        ByteArray(32).also { SecureRandom().nextBytes(it) }.joinToString("") { "%02x".format(it) }

    /** App side: greets the helper; returns the nonce the helper offers for resuming. */
    @Throws(IOException::class)
    fun hello(input: BufferedReader, output: OutputStream, nonce: String, expectation: Expectation): String {
        output.write("HELLO ${expectation.protocol} $nonce ${expectation.certPin}\n".toByteArray())
        output.flush()
        val reply = (input.readLine() ?: throw IOException("helper closed the connection")).split(' ')
        when {
            reply == listOf("DENY", "nonce") -> throw HelperChannelException(ErrorCode.NONCE_REJECTED)
            reply.size != 5 || reply[0] != "OK" || reply[1] != expectation.protocol.toString() ||
                reply[2] != expectation.uid.toString() || reply[3] != expectation.certPin ->
                throw HelperChannelException(ErrorCode.IDENTITY_MISMATCH)
        }
        return reply[4]
    }

    /** Helper side: answers one HELLO; true when the caller may go on. */
    @Throws(IOException::class)
    fun accept(
        input: BufferedReader, output: OutputStream, nonces: Collection<String>,
        packageUid: Int, certSha256Hex: String, resumeNonce: String,
    ): Boolean {
        val hello = (input.readLine() ?: return false).split(' ')
        val reply = when {
            hello.size != 4 || hello[0] != "HELLO" || hello[2] !in nonces -> "DENY nonce"
            hello[3] != certSha256Hex -> "DENY pin"
            else -> "OK $PROTOCOL $packageUid $certSha256Hex $resumeNonce"
        }
        output.write("$reply\n".toByteArray())
        output.flush()
        return reply.startsWith("OK")
    }
}
