package agent.tools

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.service.FloatingBallService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ExploreToolRegistryTest {
    @Test
    fun toolbarStatusFollowsTheFloatingService() {
        val app = ApplicationProvider.getApplicationContext<InjectedApplication>()
        val c = app.generatedComponent() as AppComponent
        val registry = ExploreToolRegistry(
            AgentExploreToolsHandler(
                app, c.exploreSessionCreator.get(), WorkspacePaths(app), OcrPluginChecker(c.pluginRegistry.get()),
                c.explorerRepository.get(), c.targetAppsStore.get(), c.verifyController.get(), c.verifyLauncher.get(),
                c.skillSyncer.get(), c.promptBuilder.get(), c.workspaceCache.get(),
            ),
        )
        fun status() = JSONObject(runBlocking { registry.toolbarStatusTool.handler("{}", "s1") }.content)

        val before = status()
        assertEquals(false, before.getBoolean("floating_service_running"))
        assertEquals("unavailable", before.getJSONObject("toolbar_run").getString("state"))
        assertEquals("none", before.getJSONObject("launch_target").getString("type"))

        val service = Robolectric.buildService(FloatingBallService::class.java).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
        val idle = status()
        assertEquals(true, idle.getBoolean("floating_service_running"))
        assertEquals("idle", idle.getJSONObject("toolbar_run").getString("state"))

        service.destroy()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("unavailable", status().getJSONObject("toolbar_run").getString("state"))
    }
}
