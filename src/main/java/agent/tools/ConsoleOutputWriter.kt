/*
 * Defines a result type that pairs one note with its sequences and its latest verify run, plus a
 * helper that writes a Kotlin value into a Gson JsonObject under a key.
 */
package agent.tools

import com.garroro.app.data.explore.ExplorerNoteEntity
import com.garroro.app.data.explore.ExplorerSequenceEntity
import com.garroro.app.data.explore.ExplorerVerifyRunEntity
import com.google.gson.JsonNull
import com.google.gson.JsonObject

internal object ConsoleOutputWriter {

    /**
     * Sequences may be empty, and then topSequence is null; latestRun is null when there is no
     * run.
     */
    data class Match(
        val note: ExplorerNoteEntity,
        val sequences: List<ExplorerSequenceEntity>,
        val latestRun: ExplorerVerifyRunEntity?
    ) {
        // version 最大的序列；并列时取最先出现的
        val topSequence: ExplorerSequenceEntity? = sequences.maxByOrNull { it.version }
    }

    // 按值类型写入 [b]；null 写成 JSON null
    fun putValue(b: JsonObject, key: String, value: Any?) {
        // Numbers and Booleans keep their JSON type, while any other value is stored as its
        // toString text, so 3 is written as 3 and not "3".
        when (value) {
            null -> b.add(key, JsonNull.INSTANCE)
            is Number -> b.addProperty(key, value)
            is Boolean -> b.addProperty(key, value)
            else -> b.addProperty(key, value.toString())
        }
    }
}
