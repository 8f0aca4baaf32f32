package app.ui.screen

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ActivityScenario
import com.garroro.app.ui.MainActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import app.di.AppComponent
import app.di.InjectedApplication
import app.ui.editor.EditorBridge
import org.junit.After
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EditorViewModelTest {
    @get:Rule
    val compose = createEmptyComposeRule()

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

    @Test
    fun textThePagePostsWithQuotesAndEscapesIsSavedAsTyped() {
        val app = RuntimeEnvironment.getApplication()
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)
        compose.onAllNodesWithText("开始创作").onFirst().performClick()
        compose.onNodeWithTag("create_name_field").performTextInput("quotes")
        compose.onNodeWithText("创建").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("main.js").fetchSemanticsNodes().isNotEmpty() }
        // the row's own tap (the project's snackbar may lie over its middle on this small screen)
        compose.onAllNodesWithText("main.js").onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitUntil(10_000) { compose.onAllNodesWithText("保存").fetchSemanticsNodes().isNotEmpty() }

        // The page posts what JSON.stringify makes of the editor's text, through the bridge the screen registered.
        var webView: WebView? = null
        scenario!!.onActivity { activity ->
            fun find(view: View): WebView? = view as? WebView ?: (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it)) } }
            webView = find(activity.window.decorView)
        }
        val typed = "toast(\"hi\")\nlog(\"a\\nb\")\n"
        val bridge = shadowOf(webView!!).getJavascriptInterface("AndroidBridge") as EditorBridge
        bridge.postMessage("{\"type\":\"text\",\"text\":" + org.json.JSONObject.quote(typed) + "}")
        compose.onNodeWithText("保存").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("保存成功").fetchSemanticsNodes().isNotEmpty() }
        val scriptsDir = ((app as InjectedApplication).generatedComponent() as AppComponent).workspaceRepository.get().getScriptsDir()
        val file = File(scriptsDir, "projects/quotes").walk().first { it.name == "main.js" }
        assertEquals(typed, file.readText())
    }
}
