package app.dispatch2

import android.content.pm.Signature
import android.content.pm.SigningInfo
import app.helper.ErrorCode
import app.helper.HelperChannelException
import java.net.ServerSocket
import java.net.Socket
import java.util.concurrent.CompletableFuture
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The helper's HELLO: the app's own certificate pin gets in, another pin is refused. */
@RunWith(RobolectricTestRunner::class)
class HelloAuthTest {
    private val app = RuntimeEnvironment.getApplication()
    private val anotherPin = "ab".repeat(32)

    @Before
    fun signTheApp() {
        val info = shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName)
        info.signingInfo = SigningInfo().also { shadowOf(it).setSignatures(arrayOf(Signature(ByteArray(64) { it.toByte() }))) }
    }

    /** One helper connection on loopback: the helper started with [helperPin], the app expecting [appPin]. */
    private fun greet(helperPin: String, appPin: String): Pair<Result<String>, Boolean> {
        val nonce = HelloAuth.newNonce()
        val resume = HelloAuth.newNonce()
        ServerSocket(0).use { server ->
            val helper = CompletableFuture.supplyAsync {
                server.accept().use { s ->
                    HelloAuth.accept(s.getInputStream().bufferedReader(), s.getOutputStream(), listOf(nonce), app.applicationInfo.uid, helperPin, resume)
                }
            }
            val expectation = HelloAuth.Expectation(app.applicationInfo.uid, appPin, app.applicationInfo.sourceDir ?: "", null, 1)
            val client = Socket("127.0.0.1", server.localPort).use { s ->
                runCatching { HelloAuth.hello(s.getInputStream().bufferedReader(), s.getOutputStream(), nonce, expectation) }
            }
            return client to helper.get(10, TimeUnit.SECONDS)
        }
    }

    @Test
    fun theAppsOwnPinIsAcceptedAndAnotherIsRefused() {
        val pin = CertPinner.readCertPin(app)
        assertNotNull(pin)
        // The helper's start check: the package is signed with the pinned certificate.
        assertTrue(SignatureVerifier.verifyPackageCert(app, app.packageName, app.applicationInfo.uid, pin!!))
        assertFalse(SignatureVerifier.verifyPackageCert(app, app.packageName, app.applicationInfo.uid, anotherPin))

        val (accepted, helperLetIn) = greet(helperPin = pin, appPin = pin)
        assertEquals(64, accepted.getOrThrow().length)
        assertTrue(helperLetIn)

        val (refused, helperRefused) = greet(helperPin = pin, appPin = anotherPin)
        assertEquals(ErrorCode.IDENTITY_MISMATCH, (refused.exceptionOrNull() as HelperChannelException).code)
        assertFalse(helperRefused)
    }
}
