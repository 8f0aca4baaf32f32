@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.runtime2

import android.app.Application
import app.core.Prefs
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.onSubscription
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class UpstreamReflectiveScriptRunnerTest {

    @Before
    fun initUpstream() {
        assertTrue(UpstreamInitializer.initLormeRex(RuntimeEnvironment.getApplication()))
        Prefs.upstreamReady = true
        assertTrue(ConsoleBridge.tryAttach())
    }

    /** Runs the script through the runner and returns its result with the console lines it printed. */
    private fun run(script: String, until: (List<ConsoleBridge.Line>) -> Boolean): Pair<Result<*>, List<ConsoleBridge.Line>> =
        runBlocking {
            val lines = CopyOnWriteArrayList<ConsoleBridge.Line>()
            val subscribed = CompletableDeferred<Unit>()
            val job = launch(Dispatchers.IO) {
                ConsoleBridge.lines.onSubscription { subscribed.complete(Unit) }.collect { lines += it }
            }
            subscribed.await()
            val result = UpstreamReflectiveScriptRunner().invokeSerializableAsync(script, null) as Result<*>
            withTimeout(5_000) { while (!until(lines)) delay(20) }
            job.cancel()
            result to lines
        }

    @Test
    fun consoleLogOfASumPrintsTheSum() {
        val (result, lines) = run("console.log(1+1)") { it.isNotEmpty() }
        assertTrue(result.toString(), result.isSuccess)
        assertEquals(listOf("2"), lines.map { it.rawContent })
    }

    @Test
    fun aScriptErrorReachesTheConsoleWithItsLine() {
        val (result, lines) = run("var a = 1;\nnotDefined(a);") { it.isNotEmpty() }
        assertTrue(result.isFailure)
        val error = lines.single()
        assertEquals(android.util.Log.ERROR, error.androidLogLevel)
        assertTrue(error.rawContent, error.rawContent.contains("notDefined") && error.rawContent.contains("#2"))
    }
}
