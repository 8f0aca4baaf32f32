package app.ui.screen

import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.garroro.app.ui.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorViewModelTest {
    // The activity is closed after each test, so its composition does not outlive the test.
    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun closeActivity() {
        scenario?.close()
    }

    private fun idleUntil(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 5_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Test
    fun anOpenedFileIsEditedThenSavedBackToDisk() {
        var vm: EditorViewModel? = null
        ActivityScenario.launch(MainActivity::class.java).also { scenario = it }.onActivity { vm = ViewModelProvider(it)[EditorViewModel::class.java] }
        val editor = vm!!
        val file = File(RuntimeEnvironment.getApplication().filesDir, "edit_me.js").apply { writeText("log(1)") }

        editor.openFile(file.absolutePath)
        idleUntil { !editor.uiState.value.isLoading }
        assertEquals("log(1)", editor.uiState.value.content)
        assertEquals("edit_me.js", editor.uiState.value.fileName)

        // the page reports edits; typing back the loaded text is not a modification
        editor.handleEditorEvent(EditorEvent.TextChanged("log(2)"))
        assertTrue(editor.uiState.value.isModified)
        editor.saveFile()
        idleUntil { !editor.uiState.value.isModified }
        assertEquals("log(2)", file.readText())
        assertEquals("保存成功", editor.uiState.value.message)
        editor.handleEditorEvent(EditorEvent.TextChanged("log(2)"))
        assertFalse(editor.uiState.value.isModified)
    }
}
