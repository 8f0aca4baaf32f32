package app.ui.screen

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import kotlinx.coroutines.runBlocking
import llmstub.ChatCompletionsServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.io.File

/** A note saved from the composer with a screenshot is stored for its app, the image with it, and parsed at once through the model. */
@RunWith(RobolectricTestRunner::class)
class NoteComposerTest {

    @Test
    fun aNoteIsSavedAndParsed() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        val component = (app as InjectedApplication).generatedComponent() as AppComponent
        val server = ChatCompletionsServer.start()
        try {
            val llm = component.llmConfigManager.get()
            llm.setBaseUrl(server.baseUrl())
            llm.setApiKey("test-key")
            val vm = NoteComposerViewModel(app, component.fileRepository.get(), component.llmRepository.get())
            val error = mutableStateOf<String?>(null)
            // One screenshot attached: it is copied into the note's own folder.
            val shot = File(app.cacheDir, "shot.png").apply {
                outputStream().use { Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
            }
            SaveNoteAction(false, vm, null, error, mutableStateOf("打开设置，点击「蓝牙」"), mutableStateOf(listOf(Uri.fromFile(shot))),
                mutableStateOf("org.sample.notes")).invoke()
            // A second tap while the first save works is ignored.
            SaveNoteAction(false, vm, null, error, mutableStateOf("again"), mutableStateOf(emptyList<Uri>()),
                mutableStateOf("org.sample.notes")).invoke()

            val end = System.currentTimeMillis() + 20_000
            while (vm.state.value !is NoteComposerViewModel.ParseState.Done) {
                check(System.currentTimeMillis() < end) { "timed out: ${vm.state.value}" }
                ShadowLooper.idleMainLooper()
                Thread.sleep(10)
            }
            val done = vm.state.value as NoteComposerViewModel.ParseState.Done
            val noteId = assertNotNull(done.noteId).let { done.noteId!! }
            val note = runBlocking { AppComponent.provideDao(component).getNoteById(noteId) }!!
            assertEquals("org.sample.notes", note.appPackage)
            assertEquals("打开设置，点击「蓝牙」", note.bodyText)
            val ref = "explore/notes/$noteId/img/1_orig.png"
            assertTrue(note.imageRefsJson, ref in note.imageRefsJson)
            assertEquals(shot.length(), File(app.filesDir, ref).length())
            // The parse ran: the note left RAW and the state carries its outcome.
            assertNotEquals("RAW", note.status)
            assertTrue(done.message.isNotBlank())
            assertEquals(1, runBlocking { AppComponent.provideDao(component).getNotesByApp("org.sample.notes") }.size)
        } finally {
            server.stop()
        }
    }
}
