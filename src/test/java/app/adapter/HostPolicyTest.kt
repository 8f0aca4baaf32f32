@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.adapter

import android.app.Application
import app.core.Prefs
import app.runtime2.UpstreamInitializer
import app.runtime2.UpstreamReflectiveScriptRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HostPolicyTest {

    @Test
    fun scriptHttpToLoopbackOrMetadataIsRefused() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(UpstreamInitializer.initLormeRex(app))
        Prefs.upstreamReady = true
        RhinoCompatHooks.application = app
        val runner = UpstreamReflectiveScriptRunner()
        for (url in listOf("http://127.0.0.1:9/", "http://169.254.169.254/latest/meta-data/", "http://metadata.google.internal/")) {
            val result = runBlocking { runner.invokeSerializableAsync("http.get('$url').statusCode", null) } as Result<*>
            val message = result.exceptionOrNull()?.message.orEmpty()
            assertTrue("$url: $result", result.isFailure && message.contains("egressBlocked"))
        }
    }
}
