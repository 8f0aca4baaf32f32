package app.log

import android.util.Log
import app.runtime2.ConsoleBridge
import com.garroro.app.domain.model.ScriptLogLevel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 把脚本运行时控制台（ConsoleBridge）的新行转给界面的日志列表。
 */
object UpstreamConsoleLogBinder {
    /** A bound collector; reset forgets the lines seen so far so a new run starts clean. */
    class Binding internal constructor() {
        internal val seenIds = LinkedHashSet<Long>()

        fun reset() {
            synchronized(seenIds) { seenIds.clear() }
        }

        /** True when the line was not delivered before. */
        internal fun markSeen(id: Long): Boolean = synchronized(seenIds) { seenIds.add(id) }
    }

    /** Forwards every new console line; a failing collector is reported once through describeError. */
    fun bind(
        scope: CoroutineScope,
        appendLog: (ScriptLogLevel, String) -> Unit,
        describeError: (Throwable) -> String,
        onNewLogEntry: () -> Unit,
    ): Binding {
        val binding = Binding()
        ConsoleBridge.tryAttach()
        scope.launch {
            try {
                ConsoleBridge.lines.collect { line ->
                    if (binding.markSeen(line.id)) {
                        appendLog(levelOf(line.androidLogLevel), textOf(line.rawContent))
                        onNewLogEntry()
                    }
                }
            } catch (e: kotlinx.coroutines.CancellationException) {
                throw e
            } catch (e: Throwable) {
                appendLog(ScriptLogLevel.ERROR, describeError(e))
            }
        }
        return binding
    }

    /** Forwards console lines only while isActive() holds, that is while the workspace runs a script. */
    fun bind(
        scope: CoroutineScope,
        isActive: () -> Boolean,
        sessionKey: () -> String?,
        projectPath: () -> String?,
        onLog: (ScriptLogLevel, String) -> Unit,
    ): Binding? {
        val binding = Binding()
        ConsoleBridge.tryAttach()
        scope.launch {
            ConsoleBridge.lines.collect { line ->
                if (isActive() && binding.markSeen(line.id)) {
                    onLog(levelOf(line.androidLogLevel), textOf(line.rawContent))
                }
            }
        }
        return binding
    }

    /** Android log priorities: 6 error (7 assert too), 5 warn, 4 info, 3 debug, lower verbose. */
    private fun levelOf(priority: Int): ScriptLogLevel =
        when {
            priority >= Log.ERROR -> ScriptLogLevel.ERROR
            priority >= Log.WARN -> ScriptLogLevel.WARN
            priority >= Log.INFO -> ScriptLogLevel.INFO
            priority >= Log.DEBUG -> ScriptLogLevel.DEBUG
            else -> ScriptLogLevel.VERBOSE
        }

    private fun textOf(raw: String): String = ConsoleBridge.LINE_PATTERN.replaceFirst(raw, "")
}
