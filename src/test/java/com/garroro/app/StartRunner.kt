package com.garroro.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isFocused
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import com.garroro.app.ui.MainActivity
import java.io.File
import org.junit.Assume.assumeTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/**
 * The start runner (README): launches AutomationApplication and MainActivity under Robolectric and
 * follows the steps in the file named by START_STEPS (system property start.steps; "-" reads
 * stdin), one a line: `click TEXT` (the first node whose text contains it), `type TEXT` (into the focused field), `back`, `wait MS`.
 * After the launch and after each step it prints the texts on screen and saves a screenshot
 * to START_OUT (default target/start). Skipped when no steps are given.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRunner {
    @get:Rule
    val compose = createEmptyComposeRule()

    private fun setting(property: String, env: String): String? =
        System.getProperty(property) ?: System.getenv(env)

    @Test
    fun run() {
        val source = setting("start.steps", "START_STEPS")
        assumeTrue("no steps given (START_STEPS)", source != null)
        val steps = (if (source == "-") System.`in`.bufferedReader().readText() else File(source!!).readText())
            .lines().map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }
        val outDir = File(setting("start.out", "START_OUT") ?: "target/start").apply { mkdirs() }

        ActivityScenario.launch(MainActivity::class.java).use { scenario ->
            show(scenario, outDir, 0, "launch")
            steps.forEachIndexed { i, step ->
                val command = step.substringBefore(' ')
                val arg = step.substringAfter(' ', "")
                when (command) {
                    "click" -> compose.onAllNodesWithText(arg, substring = true)[0].performClick()
                    "type" -> {
                        val focused = compose.onAllNodes(isFocused())
                        val field = if (focused.fetchSemanticsNodes().isNotEmpty()) focused[0]
                        else compose.onAllNodes(hasSetTextAction())[0]
                        field.performTextInput(arg)
                    }
                    "back" -> scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
                    "wait" -> compose.mainClock.advanceTimeBy(arg.toLong())
                    else -> error("unknown step: $step")
                }
                compose.waitForIdle()
                show(scenario, outDir, i + 1, step)
            }
        }
    }

    private fun show(scenario: ActivityScenario<MainActivity>, outDir: File, index: Int, step: String) {
        compose.waitForIdle()
        val texts = mutableListOf<String>()
        fun walk(node: SemanticsNode) {
            node.config.getOrNull(SemanticsProperties.Text)?.forEach { texts += it.text }
            node.config.getOrNull(SemanticsProperties.EditableText)?.let { texts += "[" + it.text + "]" }
            node.children.forEach(::walk)
        }
        compose.onAllNodes(isRoot(), useUnmergedTree = true).fetchSemanticsNodes().forEach(::walk)
        val png = File(outDir, "step-%02d.png".format(index))
        scenario.onActivity { activity ->
            val view = activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            png.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
        println("== step $index: $step  (screenshot ${png.path})")
        texts.forEach { println("  $it") }
    }
}
