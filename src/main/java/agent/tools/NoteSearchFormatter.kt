package agent.tools

import com.garroro.app.data.explore.ExplorerNoteEntity
import com.garroro.app.data.explore.ExplorerSequenceEntity
import com.garroro.app.data.explore.ExplorerVerifyRunEntity
import com.google.gson.JsonNull
import com.google.gson.JsonObject

/** Pieces of the explore_notes_query answer. */
object NoteSearchFormatter {
    /** A note that passed the filters, its sequences and the newest run of its latest sequence. */
    data class Match(
        val note: ExplorerNoteEntity,
        val sequences: List<ExplorerSequenceEntity>,
        val lastRun: ExplorerVerifyRunEntity?
    ) {
        /** The highest version, or null when the note has no sequence. */
        val latestSequence: ExplorerSequenceEntity? get() = sequences.maxByOrNull { it.version }
    }

    /** Writes the value, or JSON null when it is absent. */
    fun putNullable(target: JsonObject, key: String, value: Any?) {
        when (value) {
            null -> target.add(key, JsonNull.INSTANCE)
            is Number -> target.addProperty(key, value)
            is Boolean -> target.addProperty(key, value)
            else -> target.addProperty(key, value.toString())
        }
    }
}
