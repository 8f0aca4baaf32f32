@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.garroro.app.domain.agent.npm

import android.app.Application
import app.core.Prefs
import app.di.InjectedApplication
import app.runtime2.ConsoleBridge
import app.runtime2.UpstreamInitializer
import app.runtime2.UpstreamReflectiveScriptRunner
import com.garroro.app.engine.IsolatedRhinoNpmHost
import com.garroro.app.service.scriptprocess.NpmModuleSinkStub
import com.sun.net.httpserver.HttpsConfigurator
import com.sun.net.httpserver.HttpsServer
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.nio.file.Files
import java.security.KeyStore
import java.util.concurrent.CopyOnWriteArrayList
import javax.net.ssl.KeyManagerFactory
import javax.net.ssl.SSLContext
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.apache.commons.compress.archivers.tar.TarArchiveEntry
import org.apache.commons.compress.archivers.tar.TarArchiveOutputStream
import org.apache.commons.compress.compressors.gzip.GzipCompressorOutputStream
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.ConscryptMode
import org.robolectric.shadows.ShadowBinder

/** A script's require('npm:…') of a package served by a loopback registry gets the package's export. */
@RunWith(RobolectricTestRunner::class)
@ConscryptMode(ConscryptMode.Mode.OFF)
class NpmScriptRewriterTest {
    private val dir: File = Files.createTempDirectory("npm-registry").toFile()
    private var server: HttpsServer? = null

    @After
    fun stop() {
        server?.stop(0)
        IsolatedRhinoNpmHost.sink = null
        listOf(NpmRegistry.REGISTRY_PROPERTY, "javax.net.ssl.trustStore", "javax.net.ssl.trustStoreType", "javax.net.ssl.trustStorePassword")
            .forEach(System::clearProperty)
        dir.deleteRecursively()
    }

    private fun tarball(files: Map<String, String>): ByteArray {
        val out = ByteArrayOutputStream()
        TarArchiveOutputStream(GzipCompressorOutputStream(out)).use { tar ->
            for ((name, text) in files) {
                val bytes = text.toByteArray()
                tar.putArchiveEntry(TarArchiveEntry("package/$name").apply { size = bytes.size.toLong() })
                tar.write(bytes)
                tar.closeArchiveEntry()
            }
        }
        return out.toByteArray()
    }

    /** An https registry on 127.0.0.1 with a self-signed certificate that this JVM is told to trust. */
    private fun startRegistry(tgz: ByteArray): String {
        val store = File(dir, "ks.p12")
        val keytool = ProcessBuilder(
            File(System.getProperty("java.home"), "bin/keytool").path, "-genkeypair", "-alias", "npm",
            "-keyalg", "RSA", "-keysize", "2048", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
            "-validity", "2", "-storetype", "PKCS12", "-keystore", store.path, "-storepass", "changeit",
        ).redirectErrorStream(true).start()
        assertEquals(0, keytool.waitFor())
        System.setProperty("javax.net.ssl.trustStore", store.path)
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12")
        System.setProperty("javax.net.ssl.trustStorePassword", "changeit")
        val ks = KeyStore.getInstance("PKCS12").apply { store.inputStream().use { load(it, "changeit".toCharArray()) } }
        val kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm()).apply { init(ks, "changeit".toCharArray()) }
        val ssl = SSLContext.getInstance("TLS").apply { init(kmf.keyManagers, null, null) }
        val https = HttpsServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
        https.httpsConfigurator = HttpsConfigurator(ssl)
        val base = "https://127.0.0.1:${https.address.port}"
        https.createContext("/") { ex ->
            val body = when (ex.requestURI.rawPath) {
                "/loopback-greet/latest" ->
                    """{"version":"1.0.0","dist":{"tarball":"$base/loopback-greet/-/loopback-greet-1.0.0.tgz"}}""".toByteArray()
                "/loopback-greet/-/loopback-greet-1.0.0.tgz" -> tgz
                "/elsewhere-pkg/latest" ->
                    """{"version":"1.0.0","dist":{"tarball":"https://registry.npmjs.org/elsewhere-pkg/-/elsewhere-pkg-1.0.0.tgz"}}""".toByteArray()
                else -> null
            }
            ex.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1L)
            body?.let { ex.responseBody.write(it) }
            ex.close()
        }
        https.start()
        server = https
        return base
    }

    @Test
    fun requireOfALoopbackPackageGivesItsExport() {
        val tgz = tarball(
            mapOf(
                "package.json" to """{"name":"loopback-greet","version":"1.0.0","main":"./lib/greet.js"}""",
                "lib/greet.js" to "module.exports = { greet: function (n) { return 'hi ' + n; } };",
            )
        )
        System.setProperty(NpmRegistry.REGISTRY_PROPERTY, startRegistry(tgz))
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val fetcher = NpmRemoteFetcher(app)
        val resolver = NpmSourceResolver(app, NpmBundleRegistry(app), fetcher)
        val script = NpmScriptRewriter(resolver)
            .resolveScript("var g = require('npm:loopback-greet');\nconsole.log(g.greet('npm'));")
            .getOrThrow()

        // The isolated side reaches the package through the npm sink, whose callers must be isolated uids.
        IsolatedRhinoNpmHost.sink = NpmModuleSinkStub(NpmPackageResolver(resolver, fetcher))
        ShadowBinder.setCallingUid(99500)
        assertTrue(UpstreamInitializer.initLormeRex(app as Application))
        Prefs.upstreamReady = true
        assertTrue(ConsoleBridge.tryAttach())
        val lines = runBlocking {
            val lines = CopyOnWriteArrayList<ConsoleBridge.Line>()
            val subscribed = CompletableDeferred<Unit>()
            val job = launch(Dispatchers.IO) {
                ConsoleBridge.lines.onSubscription { subscribed.complete(Unit) }.collect { lines += it }
            }
            subscribed.await()
            val result = UpstreamReflectiveScriptRunner().invokeSerializableAsync(script, null) as Result<*>
            assertTrue(result.toString(), result.isSuccess)
            withTimeout(10_000) { while (lines.isEmpty()) delay(20) }
            job.cancel()
            lines
        }
        assertEquals(listOf("hi npm"), lines.map { it.rawContent })
    }

    @Test
    fun onlyTheConfiguredRegistryIsUsed() {
        System.setProperty(NpmRegistry.REGISTRY_PROPERTY, startRegistry(tarball(mapOf("package.json" to "{}"))))
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val rewriter = NpmScriptRewriter(NpmSourceResolver(app, NpmBundleRegistry(app), NpmRemoteFetcher(app)))
        // A tarball named on another host is refused before any request is made to it.
        val elsewhere = rewriter.resolveScript("require('npm:elsewhere-pkg')").exceptionOrNull() as NpmException
        assertEquals("DOWNLOAD", elsewhere.code)
        assertTrue(elsewhere.message, elsewhere.message!!.contains("主机不被允许"))
        // A package the registry does not have fails with the registry's status; a bad name fails before any fetch.
        assertEquals("NPM_METADATA_HTTP_404", rewriter.resolveScript("require('npm:not-served')").exceptionOrNull()?.message)
        assertEquals("METADATA", (rewriter.resolveScript("require('npm:Bad_Name')").exceptionOrNull() as NpmException).code)
    }
}
