package agent.tools

import agent.planstream.PlanStreamClientBridge
import agent.planstream.PlanStreamInterpreter
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.data.mcp.McpHttpClient
import app.data.mcp.McpServerRepository
import app.git.GitWorkspaceManager
import app.license2.FileRepository
import app.log.ConsoleLogBuffer
import java.io.File
import java.lang.reflect.Proxy
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class ToolRegistryTest {
    @Test
    fun workspacePutThenGetStayInsideTheSessionsWorkspace() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val paths = WorkspacePaths(app)
        val git = GitWorkspaceManager(scriptsAt(File(app.filesDir, "scripts")), paths)
        val registry = ToolRegistry(
            WorkspaceTools(WorkspaceFileWriter(paths, git)),
            GitAgentToolSpecs(GitCommandRunner(git)),
            PlanStreamTools(PlanStreamHost(PlanStreamClientBridge(), PlanStreamInterpreter())),
            McpAgentTools(McpServerRepository(app), McpHttpClient()),
            ConsoleLogBuffer(),
        )
        val put = registry.invokeTool("workspace_put", """{"path":"notes/a.txt","content":"你好"}""", "s1")
        assertFalse(put.content, put.isError)
        assertEquals(AgentToolOutcome("你好", false), registry.invokeTool("workspace_get", """{"path":"notes/a.txt"}""", "s1"))
        assertEquals("notes/a.txt", registry.invokeTool("workspace_list", "{}", "s1").content)
        // each session has its own workspace, and a path may not climb out of it
        assertTrue(registry.invokeTool("workspace_get", """{"path":"notes/a.txt"}""", "s2").isError)
        assertTrue(registry.invokeTool("workspace_get", """{"path":"../s1/workspace/notes/a.txt"}""", "s2").isError)
        assertTrue(registry.invokeTool("workspace_put", "not json", "s1").isError)
        // the put was committed to the session's workspace repository
        assertTrue(File(paths.getWorkspaceDir("s1"), ".git").isDirectory)
        assertTrue(registry.invokeTool("no_such_tool", "{}", "s1").isError)
    }

    /** The scripts folder is all GitWorkspaceManager asks of the file repository. */
    private fun scriptsAt(dir: File): FileRepository =
        Proxy.newProxyInstance(FileRepository::class.java.classLoader, arrayOf(FileRepository::class.java)) { _, method, _ ->
            if (method.name == "getScriptsDir") dir else throw UnsupportedOperationException(method.name)
        } as FileRepository
}
