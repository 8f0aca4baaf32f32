@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import android.os.Looper
import app.assets.SampleAssetsCopier
import app.di.InjectedApplication
import app.httpproxy.ScriptRuntimeFacade
import app.license.FileRepositoryImpl
import app.license2.ScriptRepository
import app.llm.LlmConfig2
import app.runcontrol.RunDirector
import app.runtime2.UpstreamInitializer
import app.runtime2.UpstreamReflectiveScriptRunner
import app.core.Prefs
import app.runcontrol.RunStatus
import app.runcontrol.RunType
import com.garroro.app.domain.model.ScriptLogLevel
import kotlinx.coroutines.runBlocking
import com.garroro.app.service.ResultListener
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainViewModelTest {
    private val noScripts = object : ScriptRepository {
        override suspend fun getAllScripts() = emptyList<com.garroro.app.domain.model.Script>()

        override suspend fun getScript(id: Long): com.garroro.app.domain.model.Script? = null
    }

    private fun newViewModel(app: InjectedApplication) = MainViewModel(
        app,
        noScripts,
        FileRepositoryImpl(app, SampleAssetsCopier(app)),
        ScriptRuntimeFacade(UpstreamReflectiveScriptRunner()),
        ResultListener { },
        LlmConfig2(app),
        RunDirector(),
    )

    @Test
    fun anInlineScriptRunsThroughTheRuntimeAndItsConsoleOutputIsLogged() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        assertTrue(UpstreamInitializer.initLormeRex(app))
        Prefs.upstreamReady = true
        val vm = newViewModel(app)
        val handle = RunDirector().startRun(RunType.CONSOLE, "inline", 0)!!

        runBlocking { ExecuteScriptContentCoroutine(vm, "console.log('hello ' + (1 + 1))", handle).execute() }
        // console lines reach the log through the binder on the main thread
        val deadline = System.currentTimeMillis() + 5_000
        while (vm.uiState.value.scriptLogEntries.none { it.message == "hello 2" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        val log = vm.uiState.value.scriptLogEntries
        assertTrue(log.toString(), log.any { it.message == "hello 2" })
        assertTrue(log.any { it.level == ScriptLogLevel.SUCCESS && it.message.startsWith("执行完成") })
        assertEquals(RunStatus.SUCCESS, handle.status)

        // a script error fails the run and logs the engine's reason
        val failing = RunDirector().startRun(RunType.CONSOLE, "inline", 0)!!
        runBlocking { ExecuteScriptContentCoroutine(vm, "notDefined()", failing).execute() }
        assertEquals(RunStatus.FAILED, failing.status)
        assertTrue(vm.uiState.value.scriptLogEntries.any { it.level == ScriptLogLevel.ERROR && it.message.contains("notDefined") })
    }

    @Test
    fun creatingAProjectMakesItsFoldersScriptsAndManifestAndOpensIt() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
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
