package com.garroro.app.service.scriptprocess

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import app.di.AppComponent
import app.di.InjectedApplication
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ScriptProcessClientTest {

    @Test
    fun runsAScriptFileInTheScriptProcessAndReturnsItsResult() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val service = Robolectric.buildService(ScriptProcessService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ScriptProcessService::class.java),
            service.onBind(Intent()),
        )
        val client = (app.generatedComponent() as AppComponent).scriptProcessClient.get()
        val script = File(app.filesDir, "calc.js").apply { writeText("var n = 6;\n'n*7=' + n * 7\n") }

        val result = runWhileMainLooperIdles { client.executeScript(script.path, app.filesDir.path, false, null) }
        assertEquals("n*7=42", result.getOrThrow())

        val missing = runWhileMainLooperIdles {
            client.executeScript(File(app.filesDir, "none.js").path, null, false, null)
        }
        assertTrue(missing.exceptionOrNull() is ScriptProcessException)
        service.onDestroy()
    }

    @Test
    fun runsAForwardedUiScriptInTheScriptProcess() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val service = Robolectric.buildService(ScriptProcessService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ScriptProcessService::class.java),
            service.onBind(Intent()),
        )
        val client = (app.generatedComponent() as AppComponent).scriptProcessClient.get()
        val dir = File(app.filesDir, "scripts/.forwarded").apply { mkdirs() }
        val script = File(dir, "ui.js").apply { writeText("'ui ' + (2 + 3)\n") }

        val forwarded = runWhileMainLooperIdles { client.executeForwardedScriptFile(script.path, null, dir.path) }
        assertEquals("ui 5", forwarded.getOrThrow())
        service.onDestroy()
    }

    /** The bind is delivered on the main looper, which this (main) thread idles while [call] runs. */
    private fun <T> runWhileMainLooperIdles(call: suspend () -> T): T {
        val running = CoroutineScope(Dispatchers.IO).async { call() }
        while (!running.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return runBlocking { running.await() }
    }
}
