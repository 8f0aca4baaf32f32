package app.ui.screen

import android.os.Looper
import app.di.AppComponent
import app.di.InjectedApplication
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ConsoleViewModelTest {
    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun renamingAndDeletingAProjectUpdatesTheList() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val c = app.generatedComponent() as AppComponent
        val projects = File(c.workspaceRepository.get().getScriptsDir(), "projects")
        File(projects, "alpha/scripts").mkdirs()
        File(projects, "alpha/scripts/main.js").writeText("log(1)")
        val vm = ConsoleViewModel(
            app, c.workspaceRepository.get(), c.installedAppRepository.get(), c.scriptFacade.get(), c.licenseRepository.get(),
            c.skillSyncer.get(), c.licenseVerifierService.get(), c.exploreStore.get(), c.sharePolicyRemote.get(),
            c.updateChecker.get(),
        )
        fun names() = vm.uiState.value.projects.map { it.name }
        idleUntil { names() == listOf("alpha") }
        assertEquals(1, vm.uiState.value.projects.single().scriptCount)

        vm.rename(vm.uiState.value.projects.single(), "beta")
        idleUntil { names() == listOf("beta") }
        assertEquals(listOf("beta"), names())
        assertEquals("重命名成功", vm.uiState.value.message)
        assertTrue(File(projects, "beta/scripts/main.js").isFile)

        vm.delete(vm.uiState.value.projects.single())
        idleUntil { names().isEmpty() }
        assertEquals(emptyList<String>(), names())
        assertEquals("已删除「beta」", vm.uiState.value.message)
        assertFalse(File(projects, "beta").exists())
    }
}
