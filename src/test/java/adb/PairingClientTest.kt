package adb

import adbstub.AdbdStandIn
import app.di.InjectedApplication
import app.share.FakeAndroidKeyStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * Wireless-debugging pairing by code and the TLS connection after it, with the app's stored ADB
 * key against the adbd stand-in on loopback.
 */
@RunWith(RobolectricTestRunner::class)
class PairingClientTest {
    private lateinit var key: AdbKeyPair

    @Before
    fun loadKey() {
        FakeAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        key = AdbKeyHolder.getInstance(app).loadOrGenerateKeyPair()
    }

    @Test
    fun theRightCodePairsAndTheKeyThenConnectsAndRunsAShellCommand() {
        AdbdStandIn("482913").use { adbd ->
            AdbPairingClient.pair(AdbPairingClient(AdbSocketFactory(key)), adbd.pairingPort, "482913")
            assertTrue(key.adbPublicKeyAsString.substringBefore(' ') in adbd.pairedKeys)

            val socket = java.net.Socket("127.0.0.1", adbd.connectPort)
            AdbConnection.AdbConnector.connect(
                socket, java.net.InetSocketAddress("127.0.0.1", adbd.connectPort), AdbSocketFactory(key), 15000,
            ).use { connection ->
                val stream = connection.exec("echo hello from adb")
                val out = StringBuilder()
                while (true) {
                    val chunk = stream.incoming.take()
                    if (chunk.isEmpty()) break
                    out.append(String(chunk))
                }
                assertEquals("hello from adb\n", out.toString())
            }
        }
    }

    @Test
    fun anUnpairedKeyIsTurnedAwayAfterTls() {
        AdbdStandIn("482913").use { adbd ->
            val error = assertThrows(AdbConnectException::class.java) {
                AdbConnection.AdbConnector.connect(
                    java.net.Socket("127.0.0.1", adbd.connectPort), java.net.InetSocketAddress("127.0.0.1", adbd.connectPort),
                    AdbSocketFactory(key), 15000,
                )
            }
            assertEquals(AdbConnectException.ConnectErrorType.UNAUTHORIZED, error.type)
        }
    }

    @Test
    fun aWrongCodeIsRefusedAndTheKeyStaysUnpaired() {
        AdbdStandIn("482913").use { adbd ->
            val error = assertThrows(PairingException::class.java) {
                AdbPairingClient.pair(AdbPairingClient(AdbSocketFactory(key)), adbd.pairingPort, "000000")
            }
            assertEquals(PairingException.PairingErrorCode.WRONG_CODE, error.kind)
            assertEquals("device closed the connection (wrong pairing code?)", error.message)
            assertTrue(adbd.pairedKeys.isEmpty())
        }
    }
}
