package app.runtime2

import app.adapter.RhinoCompatHooks
import app.core.Prefs
import app.httpproxy.ScriptRuntimeFacade
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.lormerex.lormerex.LormeRex
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class RuntimeBootstrapTest {

    /** The app's own start (AutomationApplication.onCreate) runs the bootstrap; nothing is set up by hand. */
    @Test
    fun appStartBringsUpTheEnginePoolSoAScriptRunsWithoutOpenCvNatives() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(Prefs.upstreamReady)
        assertSame(app, LormeRex.getInstance().application)
        assertSame(app, RhinoCompatHooks.application)
        // OpenCV's native library cannot load on the JVM: the bootstrap logged it and went on.
        assertFalse(OpenCVNativeLoader.ensureLoaded(app))
        // The runtime's night-mode settings were seeded before the engine started.
        assertTrue(app.getSharedPreferences(app.packageName + "_preferences", 0).contains("key_night_mode_enabled"))

        val facade = ScriptRuntimeFacade(UpstreamReflectiveScriptRunner())
        facade.prewarm(app.filesDir.absolutePath, "console:test")
        assertEquals(2, EnginePool.poolSize())
        val result = runBlocking { facade.executeInlineScript("var a = 20; String(a + 22)", null, null) }
        assertTrue(result.toString(), result.isSuccess)
        assertEquals("42", result.getOrNull())
        assertEquals(1, EnginePool.poolSize())
    }
}
