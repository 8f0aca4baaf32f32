package agent.tools

import agent.AgentTurnContext
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.git.GitWorkspaceManager
import app.license2.FileRepository
import app.license2.ScriptRepository
import com.garroro.app.domain.model.Script
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ProjectToolsTest {
    @Test
    fun projectSaveGoesStraightIntoTheProjectTheUserNamedUnlessItWouldOverwrite() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val scripts = File(app.filesDir, "scripts")
        val files = scriptsAt(scripts)
        val paths = WorkspacePaths(app)
        val exporter = ScriptProjectExporter(ChatFilesBrowser(paths), files, GitWorkspaceManager(files, paths))
        val turn = AgentTurnContext().apply { texts["s1"] = "把签到脚本存进 Demo 项目" }
        val tools = ProjectTools(SourceImporter(paths, files, noScripts(), ProjectExporter(exporter), AgentPlanBroker(), turn))

        val saved = tools.projectSave.handler("""{"content":"log('v1')","name":"sign.js","project":"Demo"}""", "s1")
        assertFalse(saved.content, saved.isError)
        val file = File(scripts, "projects/Demo/scripts/sign.js")
        assertEquals("log('v1')", file.readText())
        assertEquals("「我的项目」现有项目：\n- Demo", tools.projectList.handler("{}", "s1").content)

        // overwriting needs the user's choice on a card; with no chat screen to show it, nothing is written
        val overwrite = tools.projectSave.handler("""{"content":"log('v2')","name":"sign.js","project":"Demo"}""", "s1")
        assertTrue(overwrite.isError)
        assertEquals("log('v1')", file.readText())
        // a project the user did not name in this turn is not picked without asking either
        assertTrue(tools.projectSave.handler("""{"content":"x","name":"b.js","project":"Other"}""", "s1").isError)
        assertFalse(File(scripts, "projects/Other").exists())
    }

    @Test
    fun projectSaveTakesTheSessionsWorkspaceFilesAndRoomScriptsAsSources() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val scripts = File(app.filesDir, "scripts")
        val files = scriptsAt(scripts)
        val paths = WorkspacePaths(app)
        File(paths.getWorkspaceDir("s1"), "drafts").mkdirs()
        File(paths.getWorkspaceDir("s1"), "drafts/a.js").writeText("log('ws')")
        val exporter = ScriptProjectExporter(ChatFilesBrowser(paths), files, GitWorkspaceManager(files, paths))
        val turn = AgentTurnContext().apply { texts["s1"] = "存进 Demo 项目" }
        val tools = ProjectTools(SourceImporter(paths, files, scriptWithId(7), ProjectExporter(exporter), AgentPlanBroker(), turn))

        val saved = tools.projectSave.handler("""{"sources":"garroro://workspace/drafts/a.js\nscript:7","project":"Demo"}""", "s1")
        assertFalse(saved.content, saved.isError)
        assertEquals("log('ws')", File(scripts, "projects/Demo/scripts/a.js").readText())
        // a Room script without a text extension is saved under its name plus .js
        assertEquals("log('db')", File(scripts, "projects/Demo/scripts/daily.js").readText())

        // one unusable source (no such script, a path outside the workspace) and nothing is saved
        val bad = tools.projectSave.handler("""{"sources":"script:8\ngarroro://workspace/../x.js","project":"Demo"}""", "s1")
        assertTrue(bad.isError)
        assertTrue(bad.content, bad.content.contains("script:8：脚本不存在"))
    }

    private fun scriptsAt(dir: File): FileRepository =
        Proxy.newProxyInstance(FileRepository::class.java.classLoader, arrayOf(FileRepository::class.java)) { _, method, _ ->
            when (method.name) {
                "getScriptsDir", "rootDir", "authorRoot" -> dir
                "ensureReady" -> dir.mkdirs().let { Unit }
                else -> throw UnsupportedOperationException(method.name)
            }
        } as FileRepository

    private fun noScripts(): ScriptRepository =
        Proxy.newProxyInstance(ScriptRepository::class.java.classLoader, arrayOf(ScriptRepository::class.java)) { _, method, _ ->
            throw UnsupportedOperationException(method.name)
        } as ScriptRepository

    private fun scriptWithId(id: Long): ScriptRepository =
        Proxy.newProxyInstance(ScriptRepository::class.java.classLoader, arrayOf(ScriptRepository::class.java)) { _, method, args ->
            when (method.name) {
                "getScript" -> if (args[0] == id) Script(id, "daily", "log('db')", null, 0L, 0L, null) else null
                else -> throw UnsupportedOperationException(method.name)
            }
        } as ScriptRepository
}
