package app.update

import androidx.test.core.app.ApplicationProvider
import app.di.InjectedApplication
import com.garroro.app.data.remote.BackendApis
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AppUpdateCoordinatorTest {

    @Test
    fun offeredUpdateIsDownloadedOnlyForTheCurrentOfferAndOnlyWithItsHash() = runBlocking {
        val apk = "update-apk-bytes".toByteArray()
        val sha = MessageDigest.getInstance("SHA-256").digest(apk).joinToString("") { "%02x".format(it) }
        var offeredSha = sha
        val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        val base = "http://127.0.0.1:${server.address.port}/"
        server.createContext("/v1/app/update") { ex ->
            val body = """{"versionCode":5,"versionName":"1.5","forceUpdate":true,"downloadUrl":"${base}apk","sha256":"$offeredSha"}"""
                .toByteArray()
            ex.sendResponseHeaders(200, body.size.toLong())
            ex.responseBody.use { it.write(body) }
        }
        server.createContext("/apk") { ex ->
            ex.sendResponseHeaders(200, apk.size.toLong())
            ex.responseBody.use { it.write(apk) }
        }
        server.start()
        try {
            val client = OkHttpClient()
            val coordinator = AppUpdateCoordinator(
                ApplicationProvider.getApplicationContext<InjectedApplication>(),
                BackendApis.create(AppUpdateApi::class.java, client, base),
                client,
                HostApkInstaller(),
            )
            val offer = coordinator.checkForUpdate() as UpdateState.ScriptRequest
            assertTrue(offer.force)
            // A request for another version than the one on offer downloads nothing.
            assertSame(offer, coordinator.startUpdate(4, "1.4"))

            val ready = coordinator.startUpdate(offer.requestCode, offer.requestVersion) as UpdateState.Ready
            assertArrayEquals(apk, ready.apk.readBytes())
            assertSame(ready, coordinator.state.value)

            offeredSha = "0".repeat(64)
            val tampered = coordinator.checkForUpdate() as UpdateState.ScriptRequest
            val refused = coordinator.startUpdate(tampered.requestCode, tampered.requestVersion) as UpdateState.Error
            assertEquals("更新包校验失败", refused.message)
        } finally {
            server.stop(0)
        }
    }
}
