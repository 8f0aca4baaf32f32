package com.garroro.app.service.scriptprocess

import android.os.Looper
import app.adapter.PluginPreparer
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.CallableReference
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The application's ScriptActivityTracker clears cacheDir/apps_runtime once a run session ends. */
@RunWith(RobolectricTestRunner::class)
class RuntimeCacheClearTest {

    @Test
    fun endingARunSessionClearsTheRuntimeCache() {
        val app = RuntimeEnvironment.getApplication()
        // The start-up sweep (queued on the tracker's executor at launch) ends before the directory is
        // made: a file's mtime comes from the kernel's coarse clock and can fall at or before its cutoff.
        val tracker = (PluginPreparer.runSessionHook as CallableReference).boundReceiver as ScriptActivityTracker
        CountDownLatch(1).also { swept -> tracker.executor.execute { swept.countDown() } }.await(5, TimeUnit.SECONDS)
        val runtimeDir = File(app.cacheDir, "apps_runtime/rt-1").apply { mkdirs() }
        // Newer than the start-up sweep's cutoff, so only the session end can remove it.
        val unpacked = File(runtimeDir, "main.js").apply { writeText("console.log(1)") }
        runtimeDir.setLastModified(System.currentTimeMillis() + 60_000)

        PluginPreparer.beginRunSession("session-1", runtimeDir.path)
        assertTrue(unpacked.exists())
        PluginPreparer.endRunSession()

        val deadline = System.currentTimeMillis() + 5_000
        while (runtimeDir.parentFile!!.exists() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertFalse(runtimeDir.parentFile!!.exists())
    }
}
