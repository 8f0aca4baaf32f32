package com.garroro.app.service.scriptprocess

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

        assertEquals("{\"code\":0,\"result\":{\"value\":true}}", sink.readFile("s1", "createWithDirs", "{\"path\":\"notes/a.txt\"}"))
        assertTrue(java.io.File(app.filesDir, "iso_fs/s1/notes/a.txt").isFile)
        assertEquals("{\"code\":0,\"result\":{\"value\":[\"a.txt\"]}}", sink.readFile("s1", "listDir", "{\"path\":\"notes\"}"))

        assertTrue(sink.readFile("s1", "exists", "{\"path\":\"../../shared_prefs\"}")!!.contains("PATH_ESCAPE"))
        assertEquals("INVALID_MODE:x", sink.openFile("s1", "notes/a.txt", "x").detail)
    }
}
