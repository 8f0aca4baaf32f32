package com.garroro.app.service.scriptprocess

import android.os.ParcelFileDescriptor
import app.di.AppComponent
import app.di.InjectedApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FileSinkBinderTest {

    @Test
    fun scriptFilesStayInsideTheSessionDirectory() {
        val app = RuntimeEnvironment.getApplication() as InjectedApplication
        val sink = (app.generatedComponent() as AppComponent).agentFacade.get().scriptFileSink!!

        assertEquals("{\"code\":0,\"result\":{\"value\":true}}", sink.readFile("s1", "ensureDir", "{\"path\":\"notes/a.txt\"}"))
        val opened = sink.openFile("s1", "notes/a.txt", "w")
        assertEquals(0, opened.status)
        ParcelFileDescriptor.AutoCloseOutputStream(opened.descriptor).use { it.write("hi".toByteArray()) }
        assertEquals("hi", java.io.File(app.filesDir, "untrusted_files/s1/notes/a.txt").readText())

        assertTrue(sink.readFile("s1", "exists", "{\"path\":\"../../shared_prefs\"}")!!.contains("PATH_ESCAPE"))
        assertEquals("INVALID_MODE:x", sink.openFile("s1", "notes/a.txt", "x").detail)
    }
}
