/*
 * Converts ScriptSource2 values to and from flat JSON with Gson. Each variant maps to a Wire
 * record holding a type tag plus that variant's fields, and parsing reads the tag to rebuild the
 * variant. Unused Wire fields stay null, and Gson omits null fields by default. LaunchTargetWire
 * is a separate flat record with its own key names that neither conversion method uses.
 */
package com.garroro.app.service.toolbar

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

/**
 * Serialises/deserialises ScriptSource2 to a JSON wire string using Gson.
 */
object ToolbarWireCodec {

    /**
     * Shared by both conversions; a Gson instance is thread-safe.
     */
    val gson = Gson()

    /**
     * Every parameter has a default, so Kotlin also generates a no-argument constructor that Gson
     * can use; keys absent from the JSON leave their fields null.
     */
    private data class Wire(
        @SerializedName("type") val type: String? = null,
        @SerializedName("noteId") val noteId: String? = null,
        @SerializedName("sequenceId") val sequenceId: String? = null,
        @SerializedName("noteTitle") val noteTitle: String? = null,
        @SerializedName("sequenceTitle") val sequenceTitle: String? = null,
        @SerializedName("versionLabel") val versionLabel: String? = null,
        @SerializedName("scriptText") val scriptText: String? = null,
        @SerializedName("name") val name: String? = null,
        @SerializedName("absolutePath") val absolutePath: String? = null,
        @SerializedName("displayName") val displayName: String? = null,
        @SerializedName("irJson") val irJson: String? = null,
        @SerializedName("title") val title: String? = null,
        @SerializedName("source") val source: String? = null,
        @SerializedName("deployedAt") val deployedAt: Long? = null,
    )

    /** LaunchTargetStore's stored form of the toolbar launch target; one "type" and that variant's fields. */
    data class LaunchTargetWire(
        @SerializedName("type") val type: String? = null,
        @SerializedName("exploreNoteId") val exploreNoteId: String? = null,
        @SerializedName("exploreSequenceId") val exploreSequenceId: String? = null,
        @SerializedName("exploreNoteTitle") val exploreNoteTitle: String? = null,
        @SerializedName("exploreSequenceTitle") val exploreSequenceTitle: String? = null,
        @SerializedName("exploreVersionLabel") val exploreVersionLabel: String? = null,
        @SerializedName("aiScriptText") val aiScriptText: String? = null,
        @SerializedName("aiScriptTitle") val aiScriptTitle: String? = null,
        @SerializedName("scriptPath") val scriptPath: String? = null,
        @SerializedName("scriptDisplayName") val scriptDisplayName: String? = null,
        @SerializedName("irJson") val irJson: String? = null,
        @SerializedName("sequenceName") val sequenceName: String? = null,
        @SerializedName("sequenceSource") val sequenceSource: String? = null,
        @SerializedName("addedAt") val addedAt: Long? = null,
    )

    /**
     * As a member extension, it is callable only where ToolbarWireCodec is in scope, for example
     * inside with(ToolbarWireCodec) or after importing the member. For example, AiScript("x", "n",
     * 5) produces JSON with type "ai", scriptText "x", name "n" and deployedAt 5, and no other
     * keys.
     */
    fun ScriptSource2.toWireString(): String {
        // The tags "none", "ai", "explore_seq", "seq" and "file" must match those parseWireString
        // checks, or the value will not round-trip.
        val w = when (val s = this) {
            is ScriptSource2.NoSource -> Wire(type = "none")
            is ScriptSource2.AiScript -> Wire(type = "ai", scriptText = s.scriptText, name = s.name, deployedAt = s.deployedAt)
            is ScriptSource2.ExploreSequence -> Wire(
                type = "explore_seq",
                noteId = s.noteId,
                sequenceId = s.sequenceId,
                noteTitle = s.noteTitle,
                sequenceTitle = s.sequenceTitle,
                versionLabel = s.versionLabel,
                deployedAt = s.deployedAt,
            )
            is ScriptSource2.Sequence -> Wire(
                type = "seq",
                irJson = s.irJson,
                title = s.title,
                source = s.source,
                deployedAt = s.deployedAt,
            )
            is ScriptSource2.ScriptFile2 -> Wire(
                type = "file",
                absolutePath = s.absolutePath,
                displayName = s.displayName,
                deployedAt = s.deployedAt,
            )
        }
        return gson.toJson(w)
    }

    /**
     * Returns null for null or blank input, unparsable JSON, and a missing or unknown type. A
     * known type with missing fields still parses, with empty strings and deployedAt 0.
     */
    fun parseWireString(json: String?): ScriptSource2? {
        if (json.isNullOrBlank()) return null
        // runCatching turns a Gson parse exception into null, and the elvis also catches a null
        // result such as the JSON literal null.
        val w = runCatching { gson.fromJson(json, Wire::class.java) }.getOrNull() ?: return null
        // A missing "type" key leaves w.type null and falls to else. For example,
        // {"type":"file","absolutePath":"/a"} becomes ScriptFile2("/a", "", 0).
        return when (w.type) {
            "none" -> ScriptSource2.NoSource
            "ai" -> ScriptSource2.AiScript(
                scriptText = w.scriptText.orEmpty(),
                name = w.name.orEmpty(),
                deployedAt = w.deployedAt ?: 0L,
            )
            "explore_seq" -> ScriptSource2.ExploreSequence(
                noteId = w.noteId.orEmpty(),
                sequenceId = w.sequenceId.orEmpty(),
                noteTitle = w.noteTitle.orEmpty(),
                sequenceTitle = w.sequenceTitle.orEmpty(),
                versionLabel = w.versionLabel.orEmpty(),
                deployedAt = w.deployedAt ?: 0L,
            )
            "seq" -> ScriptSource2.Sequence(
                irJson = w.irJson.orEmpty(),
                title = w.title.orEmpty(),
                source = w.source.orEmpty(),
                deployedAt = w.deployedAt ?: 0L,
            )
            "file" -> ScriptSource2.ScriptFile2(
                absolutePath = w.absolutePath.orEmpty(),
                displayName = w.displayName.orEmpty(),
                deployedAt = w.deployedAt ?: 0L,
            )
            else -> null
        }
    }
}
