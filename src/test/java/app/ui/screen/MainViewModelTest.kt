package app.ui.screen

import android.os.Looper
import app.assets.SampleAssetsCopier
import app.httpproxy.ScriptRuntimeFacade
import app.license.FileRepositoryImpl
import app.license2.ScriptRepository
import app.llm.LlmConfig2
import app.runcontrol.RunDirector
import app.runtime2.UpstreamReflectiveScriptRunner
import com.garroro.app.service.ResultListener
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MainViewModelTest {
    private val noScripts = object : ScriptRepository {
        override suspend fun getAllScripts() = emptyList<com.garroro.app.domain.model.Script>()

        override suspend fun getScript(id: Long): com.garroro.app.domain.model.Script? = null
    }

    @Test
    fun creatingAProjectMakesItsFoldersScriptsAndManifestAndOpensIt() {
        val app = RuntimeEnvironment.getApplication()
        val files = FileRepositoryImpl(app, SampleAssetsCopier(app))
        val vm = MainViewModel(
            app,
            noScripts,
            files,
            ScriptRuntimeFacade(UpstreamReflectiveScriptRunner()),
            ResultListener { },
            LlmConfig2(app),
            RunDirector(),
        )

        vm.createProject("  demo  ", null)
        shadowOf(Looper.getMainLooper()).idle()

        val dir = File(files.getScriptsDir(), "projects/demo")
        assertTrue(File(dir, "ui/README.md").isFile && File(dir, "resources/README.md").isFile)
        assertTrue(File(dir, "scripts/main.js").readText().contains("toast("))
        assertTrue(File(dir, "README.md").readText().startsWith("# demo"))
        assertTrue(File(dir, "app.json").readText().contains("\"uiMainScript\":\"main.js\""))
        assertEquals(dir, vm.uiState.value.pendingOpenProjectDir)

        // the same name again fails with the repository's reason; a blank name never starts
        vm.createProject("demo", null)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("目录已存在", vm.uiState.value.error)
        vm.createProject("   ", null)
        assertEquals("项目名称不能为空", vm.uiState.value.error)
    }
}
