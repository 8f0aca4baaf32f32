package app.ui.screen

import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Looper
import app.di.AppComponent
import app.di.InjectedApplication
import app.share.DeviceKek
import app.share.PackageBuilder
import app.share.PackageEnvelope
import app.share.FakeAndroidKeyStore
import java.io.File
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsolePackTest {
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun files(dir: File): Map<String, String> =
        dir.walkTopDown().filter { it.isFile }.associate { it.relativeTo(dir).invariantSeparatorsPath to it.readText() }

    private fun packDemo(): Triple<InjectedApplication, AppComponent, File> {
        FakeAndroidKeyStore.install()
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val c = app.generatedComponent() as AppComponent
        // Packing needs the vault component: installed and signed like the app.
        val signature = Signature("0102")
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signatures = arrayOf(signature)
        shadowOf(app.packageManager).installPackage(
            PackageInfo().apply { packageName = "com.garroro.vault"; longVersionCode = 1; signatures = arrayOf(signature) },
        )
        val project = File(c.workspaceRepository.get().getScriptsDir(), "projects/demo")
        mapOf("scripts/main.js" to "log('hi')", "ui/main1.js" to "ui()", "resources/a.txt" to "res")
            .forEach { (path, text) -> File(project, path).apply { parentFile!!.mkdirs() }.writeText(text) }
        val vm = ConsoleViewModel(
            app, c.workspaceRepository.get(), c.installedAppRepository.get(), c.scriptFacade.get(), c.licenseRepository.get(),
            c.skillSyncer.get(), c.licenseVerifierService.get(), c.exploreStore.get(), c.sharePolicyRemote.get(),
            c.updateChecker.get(),
        )
        idleUntil { vm.uiState.value.projects.any { it.name == "demo" } }

        vm.openPackDialog(vm.uiState.value.projects.first { it.name == "demo" })
        vm.confirmPack()
        idleUntil { vm.uiState.value.packDialog == null || vm.uiState.value.error != null }
        assertEquals(null, vm.uiState.value.error)
        assertEquals("「demo」打包完成", vm.uiState.value.message)
        this.vm = vm
        return Triple(app, c, project)
    }

    private lateinit var vm: ConsoleViewModel

    @Test
    fun packingAProjectGivesAPackageThatReadsBackToItsFiles() {
        val (app, c, project) = packDemo()

        // the own app's package file opens with this device's key and holds the project's files
        val installed = runBlocking { c.installedAppRepository.get().observeInstalledApps().first() }.single()
        val bytes = File(app.filesDir, "apps/${installed.encryptedFileName}").readBytes()
        assertEquals(4, PackageEnvelope.readVersion(bytes).toInt()) // MAX, the pack dialog's default level
        val builder = PackageBuilder()
        val zip = builder.decrypt(bytes, DeviceKek.currentKek())
        val manifest = builder.readManifest(zip, builder.listScriptEntries(zip))
        assertEquals("scripts/main.js" to "max", manifest.mainScript to manifest.protectionLevel)
        val out = File(app.cacheDir, "unpacked")
        builder.extractAll(out, zip)
        assertEquals(files(project) + ("app.json" to File(out, "app.json").readText()), files(out))
    }

    @Test
    fun anOwnAppsDetailSavesWhoMayPassItOn() {
        val (_, c, _) = packDemo()
        val repo = c.installedAppRepository.get()
        val appId = runBlocking { repo.observeInstalledApps().first() }.single().id!!

        vm.openCommanderDetail(appId)
        idleUntil { vm.uiState.value.commanderDetail != null }
        vm.setCommanderSharePolicy(true, false)
        vm.saveSharePolicy()
        idleUntil { vm.uiState.value.message?.startsWith("已保存") == true || vm.uiState.value.error != null }
        assertEquals(null, vm.uiState.value.error)
        val stored = runBlocking { repo.getInstalledApp(appId) }!!
        assertEquals(true to false, stored.allowBtShare to stored.allowLanShare)
        assertEquals(true, vm.uiState.value.commanderDetail?.allowBtShare)
    }
}
