package agent.tools

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.git.GitWorkspaceManager
import app.license2.FileRepository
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
class WorkspaceToolsTest {
    @Test
    fun workspacePutThenGetStayInsideTheSessionsWorkspace() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val paths = WorkspacePaths(app)
        val tools = WorkspaceTools(WorkspaceFileWriter(paths, GitWorkspaceManager(scriptsAt(File(app.filesDir, "scripts")), paths)))
        val put = tools.putTool.handler("""{"path":"notes/a.txt","content":"你好"}""", "s1")
        assertFalse(put.content, put.isError)
        assertEquals(AgentToolOutcome("你好", false), tools.getTool.handler("""{"path":"notes/a.txt"}""", "s1"))
        assertEquals("notes/a.txt", tools.listTool.handler("{}", "s1").content)
        // each session has its own workspace, and a path may not climb out of it
        assertTrue(tools.getTool.handler("""{"path":"notes/a.txt"}""", "s2").isError)
        assertTrue(tools.getTool.handler("""{"path":"../s1/workspace/notes/a.txt"}""", "s2").isError)
        assertTrue(tools.putTool.handler("not json", "s1").isError)
        // the put was committed to the session's workspace repository
        assertTrue(File(paths.getWorkspaceDir("s1"), ".git").isDirectory)
    }

    /** The scripts folder is all GitWorkspaceManager asks of the file repository. */
    private fun scriptsAt(dir: File): FileRepository =
        Proxy.newProxyInstance(FileRepository::class.java.classLoader, arrayOf(FileRepository::class.java)) { _, method, _ ->
            if (method.name == "getScriptsDir") dir else throw UnsupportedOperationException(method.name)
        } as FileRepository
}
