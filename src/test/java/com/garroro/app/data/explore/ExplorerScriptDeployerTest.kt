package com.garroro.app.data.explore

import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.assets.SampleAssetsCopier
import app.di.InjectedApplication
import app.license.FileRepositoryImpl
import com.garroro.app.data.local.AppDatabase
import com.garroro.app.service.toolbar.LaunchTargetStore
import com.garroro.app.service.toolbar.ScriptSource2
import java.io.File
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ExplorerScriptDeployerTest {

    @Test
    fun importsDedupesDeploysAndRefusesToOverwriteAnEditedFile() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<InjectedApplication>()
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val repository = ExplorerRepository(db)
        val launchTargets = LaunchTargetStore(app)
        val deployer = ExplorerScriptDeployer(app, repository, FileRepositoryImpl(app, SampleAssetsCopier(app)), launchTargets)

        val created = deployer.importScript("com.demo", "login", "登录", "click('ok')", null, "AI_GENERATED", 100).getOrThrow()
        assertEquals(listOf(CodeTextFormatter.ImportOutcome.CREATED, "login.js", "DRAFT"), listOf(created.outcome, created.name, created.status))
        // The same code under another name is the same asset.
        val again = deployer.importScript("com.demo", "other.js", "", "click('ok')", null, "AI_GENERATED", 150).getOrThrow()
        assertEquals(CodeTextFormatter.ImportOutcome.UNCHANGED to created.assetId, again.outcome to again.assetId)
        assertTrue(deployer.importScript("com.demo", "x", "", "a()", null, "nowhere", 1).isFailure)

        val deployed = deployer.deployScript(created.assetId, 200).getOrThrow()
        assertTrue(deployed.message, deployed.ok)
        val file = File(deployed.path!!)
        assertEquals("click('ok')", file.readText())
        assertEquals(ScriptSource2.ScriptFile2(file.absolutePath, "login.js", 200), launchTargets.target.value)
        val stored = repository.findById(created.assetId)!!
        assertEquals(1, stored.useCount)
        assertTrue(stored.provenanceJson!!.contains("\"lastDeployedAt\":200"))

        file.writeText("click('changed')")
        val conflict = deployer.writeBackWorkspace(created.assetId, 300).getOrThrow()
        assertEquals(CodeTextFormatter.WriteMode.CONFLICT, conflict.outcome)
        assertEquals("click('changed')", file.readText())
        db.close()
    }

    @Test
    fun writeBackIsIdempotentWhenAnUnrecordedWorkspaceFileHasTheSameCode() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<InjectedApplication>()
        val db = Room.inMemoryDatabaseBuilder(app, AppDatabase::class.java).build()
        val files = FileRepositoryImpl(app, SampleAssetsCopier(app))
        val deployer = ExplorerScriptDeployer(app, ExplorerRepository(db), files, LaunchTargetStore(app))

        val created = deployer.importScript("com.demo", "login", "", "click('ok')", null, "AI_GENERATED", 100).getOrThrow()
        // No path is recorded, but the workspace already holds the same code under the asset's name.
        val file = File(files.getScriptsDir(), "login.js").apply { parentFile!!.mkdirs(); writeText("click('ok')") }
        val result = deployer.writeBackWorkspace(created.assetId, 200).getOrThrow()
        assertEquals(CodeTextFormatter.WriteMode.IDEMPOTENT to file.absolutePath, result.outcome to result.path)
        db.close()
    }
}
