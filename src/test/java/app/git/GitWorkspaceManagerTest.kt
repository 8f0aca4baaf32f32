package app.git

import agent.tools.WorkspacePaths
import app.assets.SampleAssetsCopier
import app.di.InjectedApplication
import app.license.FileRepositoryImpl
import java.io.File
import kotlinx.coroutines.runBlocking
import org.eclipse.jgit.treewalk.TreeWalk
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class GitWorkspaceManagerTest {
    @Test
    fun aCheckpointThenARevertBringsBackTheEditedFile() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val files = FileRepositoryImpl(app, SampleAssetsCopier(app))
        val git = GitWorkspaceManager(files, WorkspacePaths(app))
        val script = File(files.getScriptsDir(), "projects/demo/scripts/main.js")
        script.parentFile!!.mkdirs()
        script.writeText("log('v1')")

        val checkpoint = git.loadScriptCommit("checkpoint").getOrThrow()
        script.writeText("log('v2')")
        git.loadScriptCommit("edit").getOrThrow()
        assertEquals(listOf("edit", "checkpoint"), git.loadScriptCommitAt(10).getOrThrow().map { it.message })

        val revert = git.loadScriptCommitFor(checkpoint.fullId, "UI revert to ${checkpoint.shortId}").getOrThrow()
        assertEquals("log('v1')", script.readText())
        assertEquals("scripts", revert.scope)
        // the revert is a new commit on top; the history is kept
        assertEquals(3, git.loadScriptCommitAt(10).getOrThrow().size)
        // a commit id that does not exist fails instead of touching the files
        assert(git.loadScriptCommitFor("0000000000000000000000000000000000000000", "bad").isFailure)
        assertEquals("log('v1')", script.readText())
    }

    @Test
    fun aDeletionIsCommittedAndARevertRemovesFilesCreatedLater() = runBlocking {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val files = FileRepositoryImpl(app, SampleAssetsCopier(app))
        val git = GitWorkspaceManager(files, WorkspacePaths(app))
        val dir = File(files.getScriptsDir(), "projects/demo/scripts").apply { mkdirs() }
        val a = File(dir, "a.js").apply { writeText("log('a')") }
        val first = git.loadScriptCommit("add a").getOrThrow()
        val b = File(dir, "b.js").apply { writeText("log('b')") }
        git.loadScriptCommit("add b").getOrThrow()
        a.delete()
        git.loadScriptCommit("delete a").getOrThrow()
        // the deletion is part of the commit: HEAD's tree no longer has a.js
        git.openRepository(files.getScriptsDir()).use {
            val repo = it.repository
            assertNull(TreeWalk.forPath(repo, "projects/demo/scripts/a.js", repo.parseCommit(repo.resolve("HEAD")).tree))
        }

        git.loadScriptCommitFor(first.fullId, "UI revert to ${first.shortId}").getOrThrow()
        assertTrue(a.exists())
        assertFalse(b.exists())
    }
}
