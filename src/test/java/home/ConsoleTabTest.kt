package home

import android.content.Context
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.di.InjectedApplication
import com.garroro.app.ui.MainActivity
import java.io.File
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ConsoleTabTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private var scenario: ActivityScenario<MainActivity>? = null

    @After
    fun close() {
        scenario?.close()
    }

    @Test
    fun creatingAProjectFromTheConsoleMakesItsFilesAndOpensTheWorkspace() {
        val app = ApplicationProvider.getApplicationContext<Context>()
        app.getSharedPreferences("garroro_onboarding", Context.MODE_PRIVATE).edit().putBoolean("onboarding_done", true).commit()
        scenario = ActivityScenario.launch(MainActivity::class.java)

        compose.onAllNodesWithText("开始创作").onFirst().performClick()
        compose.onNodeWithTag("create_name_field").performTextInput("demo")
        compose.onNodeWithText("创建").performClick()
        // MainViewModel's message shows in the host's snackbar.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("项目已创建", substring = true).fetchSemanticsNodes().isNotEmpty() }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("版本历史").fetchSemanticsNodes().isNotEmpty() }

        val scriptsDir = ((app as InjectedApplication).generatedComponent() as AppComponent).workspaceRepository.get().getScriptsDir()
        val projectDir = File(scriptsDir, "projects/demo")
        assertTrue(File(projectDir, "app.json").isFile)
        assertTrue(File(projectDir, "scripts").isDirectory)
        // The workspace view model sets the project name from a coroutine, after the tool chips show.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("demo").fetchSemanticsNodes().isNotEmpty() }
    }
}
