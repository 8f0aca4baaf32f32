package app.share

import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.ProtectionLevel
import java.io.ByteArrayOutputStream
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import javax.crypto.AEADBadTagException
import javax.crypto.KeyGenerator
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PackageBuilderTest {
    @get:Rule val tmp = TemporaryFolder()

    private fun files(dir: File): Map<String, String> =
        dir.walkTopDown().filter { it.isFile }.associate { it.relativeTo(dir).invariantSeparatorsPath to it.readText() }

    @Test
    fun aStandardPackageLeavesHiddenFilesOutAndOpensOnlyWithItsKey() {
        val project = tmp.newFolder("demo")
        mapOf("scripts/main.js" to "log('hi')", ".git/HEAD" to "ref", "app.json" to "{}")
            .forEach { (path, text) -> File(project, path).apply { parentFile!!.mkdirs() }.writeText(text) }
        val kek = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val builder = PackageBuilder()
        val manifest = AppPackageManifest("Demo", mainScript = "scripts/main.js")
        val pkg = builder.sealPackage(project, manifest, kek, null, false, ProtectionLevel.STANDARD)
        assertEquals(2, PackageEnvelope.readVersion(pkg).toInt())

        val out = tmp.newFolder()
        builder.extractAll(out, builder.decrypt(pkg, kek))
        // the workspace's .git stays out; the project's own app.json gives way to the manifest
        assertEquals(mapOf("scripts/main.js" to "log('hi')", "app.json" to builder.json.encode(manifest)), files(out))
        val other = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        assertThrows(AEADBadTagException::class.java) { builder.decrypt(pkg, other) }
    }

    @Test
    fun serverAndTransferEnvelopesOpenWithTheirKeys() {
        val project = tmp.newFolder("srv")
        File(project, "main.js").writeText("run()")
        val builder = PackageBuilder()
        val packageId = ByteArray(16) { it.toByte() }
        val serverShare = ByteArray(32) { 7 }
        val pkg = builder.deriveEnvelopeKey(
            project, AppPackageManifest("S", mainScript = "main.js"), ProtectionLevel.HIGH,
            packageId, ByteArray(32) { 3 }, serverShare, null, false, null, mutableListOf(),
        )
        // the run pipeline reads the package id and opens the v5 envelope with the server's share
        assertEquals(HexCodec.encode(packageId), HexCodec.encode(PackageEnvelope.readPackageId(pkg)))
        val zip = PacketCrypto.openEnvelope(PacketCrypto.stripMagic(pkg), serverShare)
        assertEquals("high", builder.readManifest(zip, builder.listScriptEntries(zip)).protectionLevel)

        // a transfer (v3) envelope as the sender seals it: 65-byte sender key, then the package
        val sessionKey = KeyGenerator.getInstance("AES").apply { init(256) }.generateKey()
        val sent = PacketCrypto.addMagic(PacketCrypto.seal(3, ByteArray(65) { 4 }, pkg, sessionKey, null))
        assertEquals(pkg.toList(), PackageBuilder.unwrapEnvelope(sent, sessionKey).toList())
    }

    @Test
    fun extractingKeepsEntriesInsideTheTargetAndAManifestIsRequired() {
        val zip = ByteArrayOutputStream().also { out ->
            ZipOutputStream(out).use { z ->
                listOf("../evil.js" to "x", "scripts/ok.js" to "y").forEach { (name, text) ->
                    z.putNextEntry(ZipEntry(name)); z.write(text.toByteArray()); z.closeEntry()
                }
            }
        }.toByteArray()
        val target = File(tmp.root, "run")
        PackageBuilder().extractAll(target, zip)
        assertEquals(mapOf("scripts/ok.js" to "y"), files(target))
        assertFalse(File(tmp.root, "evil.js").exists())
        assertEquals(listOf("scripts/ok.js"), PackageBuilder.listScriptEntries(zip))
        val missing = assertThrows(IllegalStateException::class.java) { PackageBuilder().readManifest(zip, listOf("scripts/ok.js")) }
        assertEquals("包内缺少 app.json", missing.message)
    }
}
