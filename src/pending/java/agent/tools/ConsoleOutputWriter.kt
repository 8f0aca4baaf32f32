package agent.tools

import com.garroro.app.data.explore.ExplorerNoteEntity
import com.garroro.app.data.explore.ExplorerSequenceEntity
import com.garroro.app.data.explore.ExplorerVerifyRunEntity
import json.JsonBuilder
import json.JsonNull

internal object ConsoleOutputWriter {

    data class Match(
        val note: ExplorerNoteEntity,
        val sequences: List<ExplorerSequenceEntity>,
        val latestRun: ExplorerVerifyRunEntity?
    ) {
        // version 最大的序列；并列时取最先出现的
        val topSequence: ExplorerSequenceEntity? = sequences.maxByOrNull { it.version }
    }

    // 按值类型写入 [b]；null 写成 JSON null
    fun putValue(b: JsonBuilder, key: String, value: Any?) {
        // null must be matched first. Anything that is neither a number nor a boolean, including
        // lists and maps, is written as its toString() text.
        when (value) {
            null -> b.putElement(JsonNull.INSTANCE, key)
            is Number -> b.putNumber(value, key)
            is Boolean -> b.putBoolean(key, value)
            else -> b.putString(key, value.toString())
        }
    }
}
