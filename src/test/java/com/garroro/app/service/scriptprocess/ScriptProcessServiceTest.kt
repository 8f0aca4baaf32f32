package com.garroro.app.service.scriptprocess

import android.app.Application
import android.content.Intent
import java.io.File
import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScriptProcessServiceTest {

    private class Recorder : IScriptProcessCallback.Stub() {
        val lines = CopyOnWriteArrayList<String>()
        val finished = CopyOnWriteArrayList<String>()
        override fun onExecutionStarted(runId: String?, displayTitle: String?) {}
        override fun onExecutionFinished(runId: String?, cancelled: Boolean, message: String?) { finished += runId }
        override fun onConsoleLines(ids: LongArray?, ts: LongArray?, levels: IntArray?, text: Array<String>?, keys: Array<String>?) {
            text?.let { lines += it }
        }
        override fun onConsoleCleared() {}
    }

    @Test
    fun runsAScriptFileAndStreamsItsConsoleOutput() {
        val service = Robolectric.buildService(ScriptProcessService::class.java).create().get()
        val ipc = IScriptProcessService.Stub.asInterface(service.onBind(Intent()))
        val recorder = Recorder()
        ipc.registerCallback(recorder)

        val dir = RuntimeEnvironment.getApplication().filesDir
        val script = File(dir, "main.js").apply { writeText("console.log(1+1)\n") }
        val reply = ipc.executeScriptFile(ScriptExecutionRequest(script.path, dir.path, "req-1"))
        assertTrue(reply.toString(), reply.success)
        val deadline = System.currentTimeMillis() + 5_000
        while (recorder.lines.isEmpty() && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertEquals(listOf("2"), recorder.lines)
        assertEquals(listOf("req-1"), recorder.finished)

        val missing = ipc.executeScriptFile(ScriptExecutionRequest(File(dir, "none.js").path, null, "req-2"))
        assertFalse(missing.success)
        assertEquals("ScriptNotFound", missing.errorType)
    }
}
