package agent.tools

import com.garroro.app.domain.model.ScriptLogEntry
import java.text.SimpleDateFormat
import java.util.Date

/**
 * One-argument function whose behaviour is chosen by kind (its callers construct kind 14 only):
 * kind 14 formats a script log entry as one copyable line, "time [LEVEL] message", with the
 * captured date format.
 */
class SwitchFunction(private val captured: Any?, private val kind: Int) : (Any?) -> CharSequence {
    override fun invoke(arg: Any?): CharSequence = when (kind) {
        14 -> {
            val entry = arg as ScriptLogEntry
            "${(captured as SimpleDateFormat).format(Date(entry.timestampMillis))} [${entry.level.name}] ${entry.message}"
        }
        else -> throw IllegalStateException("SwitchFunction kind $kind")
    }
}
