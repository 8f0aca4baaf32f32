package app.license

import app.di.AppComponent
import app.di.InjectedApplication
import app.share.HexCodec
import app.share.PackageBuilder
import com.garroro.app.domain.model.AppPackageManifest
import com.garroro.app.domain.model.AppRights
import com.garroro.app.domain.model.ProtectionLevel
import java.io.File
import java.security.SecureRandom
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PackageInstallRepositoryTest {
    @Test
    fun aReceivedProtectedPackageIsInstalledOnceAndNeverSilentlyOverwritten() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val repo = (app.generatedComponent() as AppComponent).installedAppRepository.get()
        val project = File(app.cacheDir, "received").apply { File(this, "scripts").mkdirs() }
        File(project, "scripts/main.js").writeText("log(1)")
        val random = SecureRandom()
        val packageId = ByteArray(16).also(random::nextBytes)
        val bytes = PackageBuilder().deriveEnvelopeKey(
            project, AppPackageManifest(name = "demo", mainScript = "scripts/main.js"), ProtectionLevel.STANDARD,
            packageId, ByteArray(32).also(random::nextBytes), ByteArray(32).also(random::nextBytes),
            null, false, null, mutableListOf(),
        )

        val installed = repo.install(bytes, AppRights.RECEIVED, "alice", null).getOrThrow()
        assertEquals("server", installed.licenseMode)
        assertEquals(HexCodec.encode(packageId), installed.sharePolicyKey)
        assertEquals(listOf(installed.id), repo.observeInstalledApps().first().map { it.id })

        // The same package again is refused; the stored one is backed up, not replaced.
        assertTrue(repo.install(bytes, AppRights.RECEIVED, "bob", null).isFailure)
        assertEquals(listOf("alice"), repo.observeInstalledApps().first().map { it.author })
        assertTrue(File(app.filesDir, "apps").list()!!.any { it.startsWith("${installed.encryptedFileName}.bak.") })
    }

    @Test
    fun uninstallingAnInstalledAppRemovesItsRecordAndItsPackageFile() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val repo = (app.generatedComponent() as AppComponent).installedAppRepository.get()
        val project = File(app.cacheDir, "received").apply { File(this, "scripts").mkdirs() }
        File(project, "scripts/main.js").writeText("log(1)")
        val random = SecureRandom()
        val bytes = PackageBuilder().deriveEnvelopeKey(
            project, AppPackageManifest(name = "demo", mainScript = "scripts/main.js"), ProtectionLevel.STANDARD,
            ByteArray(16).also(random::nextBytes), ByteArray(32).also(random::nextBytes), ByteArray(32).also(random::nextBytes),
            null, false, null, mutableListOf(),
        )
        val installed = repo.install(bytes, AppRights.RECEIVED, "alice", null).getOrThrow()

        repo.uninstall(installed.id).getOrThrow()
        assertEquals(emptyList<String>(), repo.observeInstalledApps().first().map { it.id })
        assertFalse(File(File(app.filesDir, "apps"), installed.encryptedFileName).exists())
        assertEquals("应用不存在", repo.uninstall(installed.id).exceptionOrNull()?.message)
    }
}
