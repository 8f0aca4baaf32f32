package app.ui.screen

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import app.data.mcp.McpServerRepository.McpServerConfig
import app.di.AppComponent
import app.di.InjectedApplication
import app.llm.LlmConfig2
import com.garroro.app.ui.MainActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AiChatSessionPanelsViewModelTest {
    // The activity is closed after each test, so its composition does not outlive the test.
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun closeActivity() {
        scenario?.close()
    }

    private fun panels(): AiChatSessionPanelsViewModel {
        var vm: AiChatSessionPanelsViewModel? = null
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }.onActivity {
            vm = ViewModelProvider(it)[AiChatSessionPanelsViewModel::class.java]
        }
        return vm!!
    }

    private fun <T> awaitValue(read: suspend () -> T, wanted: (T) -> Boolean): T {
        val deadline = System.currentTimeMillis() + 5_000
        var value = runBlocking { read() }
        while (!wanted(value) && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
            value = runBlocking { read() }
        }
        return value
    }

    @Test
    fun aSessionMemoryIsEditedThenDeleted() {
        val vm = panels()
        val scopes = listOf("global", "session:s1")
        runBlocking { vm.memoryRepository.writeValue("city", "Hangzhou", "session:s1") }
        val entry = runBlocking { vm.memoryRepository.store.observe(scopes).first().single() }

        vm.saveMemory(entry, "Suzhou")
        assertEquals(listOf("Suzhou"), awaitValue({ vm.memoryRepository.store.observe(scopes).first().map { it.value } }) { it == listOf("Suzhou") })

        vm.deleteMemory(entry)
        assertEquals(emptyList<Any>(), awaitValue({ vm.memoryRepository.store.observe(scopes).first() }) { it.isEmpty() })
    }

    @Test
    fun sessionSwitchesForSkillsAndMcpServersAndTheModelChoiceAreKept() {
        val vm = panels()
        // A skill differs from its default (on) only while switched off for the session.
        vm.setSessionDisabledSkills("s1", "search", false)
        assertFalse(vm.skillRepository.isSkillEnabled("search", "s1"))
        assertTrue(vm.skillRepository.isSkillEnabled("search", "s2"))
        vm.setSessionDisabledSkills("s1", "search", true)
        assertFalse(vm.skillRepository.prefs.contains("s1|search"))

        val server = McpServerConfig("docs", null, true, "https://mcp.example.test/", emptyMap(), null, emptyList(), emptyMap(), 1L)
        assertTrue(vm.addMcpServer(server))
        assertFalse(vm.addMcpServer(server))
        vm.toggleSessionServers("s1", false)
        assertFalse(vm.mcpRepository.isEnabledForSession("docs", "s1"))
        assertTrue(vm.mcpRepository.isEnabledForSession("docs", "s2"))
        vm.deleteMcpServer("docs")
        assertEquals(emptyList<McpServerConfig>(), vm.mcpFlow.value)

        vm.addCustomModel("my-model")
        vm.selectModel("my-model")
        val stored = LlmConfig2(RuntimeEnvironment.getApplication()).uiState.value
        assertEquals("my-model", stored.model)
        assertFalse(stored.useGroup)
        assertEquals(listOf("my-model"), stored.customModels)
    }

    @Test
    fun aSessionFileIsExportedIntoANewProject() {
        val vm = panels()
        val component = (RuntimeEnvironment.getApplication() as InjectedApplication).generatedComponent() as AppComponent
        val sessionDir = component.chatFilesBrowser.get().resourceStore.getSessionDir("s1")
        File(sessionDir, "workspace").mkdirs()
        File(sessionDir, "workspace/hello.js").writeText("console.log('hi')")
        File(sessionDir, "workspace/photo.png").writeBytes(byteArrayOf(0x89.toByte(), 0x50, 0x4E, 0x47, 0, 0))
        assertTrue(vm.isExportable("hello.js"))
        assertFalse(vm.isExportable("photo.png"))

        val result = runBlocking { vm.exportToProject("s1", listOf("workspace/hello.js"), "demo", createNew = true) }
        assertTrue(result.getOrThrow().contains("demo"))
        val exported = File(component.scriptProjectExporter.get().projectsDir, "demo").walk().single { it.name == "hello.js" }
        assertEquals("console.log('hi')", exported.readText())
        assertEquals(listOf("demo"), runBlocking { vm.listExportProjects() })
        // A new project must not exist yet.
        assertTrue(runBlocking { vm.exportToProject("s1", listOf("workspace/hello.js"), "demo", createNew = true) }.isFailure)
    }
}
