@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.screen

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import app.core.Prefs
import app.runtime2.UpstreamInitializer
import com.garroro.app.domain.model.ScriptLogLevel
import com.garroro.app.ui.MainActivity
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ProjectWorkspaceViewModelTest {
    // The activity is closed after each test, so its composition does not outlive the test.
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun closeActivity() {
        scenario?.close()
    }

    /** The view model as MainActivity's factory builds it, with a project holding scripts/main.js. */
    private fun openDemoProject(): Pair<ProjectWorkspaceViewModel, File> {
        var vm: ProjectWorkspaceViewModel? = null
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }.onActivity {
            vm = ViewModelProvider(it)[ProjectWorkspaceViewModel::class.java]
        }
        val dir = File(vm!!.fileRepository.getScriptsDir(), "projects/demo")
        File(dir, "scripts").mkdirs()
        File(dir, "scripts/main.js").writeText("console.log('hello from main')")
        vm!!.openProject(dir)
        shadowOf(Looper.getMainLooper()).idle()
        return vm!! to dir
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun runningTheProjectEntryLogsTheScriptsConsoleLine() {
        assertTrue(UpstreamInitializer.initLormeRex(RuntimeEnvironment.getApplication()))
        Prefs.upstreamReady = true
        val (vm, dir) = openDemoProject()
        idleUntil { vm.state.value.files.isNotEmpty() }
        assertEquals(listOf("main.js"), vm.state.value.files.map { it.name })
        assertEquals(1, vm.state.value.stats.scriptCount)

        @Suppress("UNCHECKED_CAST")
        vm.viewModelScope.launch(block = RunEntryScriptCoroutine(dir, null, vm) as suspend CoroutineScope.() -> Unit)
        idleUntil { vm.state.value.logEntries.any { it.level == ScriptLogLevel.SUCCESS } }

        val log = vm.state.value.logEntries
        assertTrue(log.toString(), log.any { it.message == "hello from main" })
        assertTrue(log.toString(), log.any { it.level == ScriptLogLevel.SUCCESS && it.message.startsWith("[scripts/main.js] 执行完成") })
        assertEquals(false, vm.state.value.isRunning)
    }

    @Test
    fun aCreatedProjectsEntryShowsItsToastAndAnInternalSignalIsNotShown() {
        assertTrue(UpstreamInitializer.initLormeRex(RuntimeEnvironment.getApplication()))
        Prefs.upstreamReady = true
        var main: MainViewModel? = null
        var vm: ProjectWorkspaceViewModel? = null
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }.onActivity {
            main = ViewModelProvider(it)[MainViewModel::class.java]
            vm = ViewModelProvider(it)[ProjectWorkspaceViewModel::class.java]
        }
        main!!.createProject("toasty", null)
        val dir = File(vm!!.fileRepository.getScriptsDir(), "projects/toasty")
        idleUntil { File(dir, "scripts/main.js").isFile }
        vm!!.openProject(dir)
        idleUntil { vm!!.state.value.files.isNotEmpty() }

        // the template's main.js calls toast(): the runtime's toast redirect shows it in the app
        @Suppress("UNCHECKED_CAST")
        vm!!.viewModelScope.launch(block = RunEntryScriptCoroutine(dir, null, vm!!) as suspend CoroutineScope.() -> Unit)
        idleUntil { ShadowToast.shownToastCount() > 0 && !vm!!.state.value.isRunning }
        assertEquals("自动化项目已创建", ShadowToast.getTextOfLatestToast())

        // a message carrying an internal signal is dropped before any toast
        File(dir, "scripts/main.js").writeText("toast('GARRORO_PROBE:ready'); console.log('after probe')")
        @Suppress("UNCHECKED_CAST")
        vm!!.viewModelScope.launch(block = RunEntryScriptCoroutine(dir, null, vm!!) as suspend CoroutineScope.() -> Unit)
        idleUntil { vm!!.state.value.logEntries.any { it.message == "after probe" } && !vm!!.state.value.isRunning }
        assertEquals(1, ShadowToast.shownToastCount())
    }

    @Test
    fun aCheckpointThenARevertBringsBackTheEditedFile() {
        val (vm, dir) = openDemoProject()
        val script = File(dir, "scripts/main.js")
        val checkpoint = runBlocking { AutoGitCheckpointCoroutine(vm, "checkpoint").invoke(this) }.getOrThrow()
                as app.git.GitWorkspaceManager.CommitSummary
        script.writeText("console.log('edited')")

        val commit = GitCommit(checkpoint.shortId, checkpoint.fullId, checkpoint.message, "")
        runBlocking { RevertGitCommitAction(vm, commit).invoke() }
        idleUntil { vm.state.value.gitCommits.isNotEmpty() }

        assertEquals("console.log('hello from main')", script.readText())
        assertEquals("已回退到 ${checkpoint.shortId}", vm.state.value.message)
        assertEquals(listOf("UI revert to ${checkpoint.shortId}", "checkpoint"), vm.state.value.gitCommits.map { it.message })
    }
}
