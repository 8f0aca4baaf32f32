/*
 * Models the toolbar's deployed script source as a closed set of variants (none, sequence, AI
 * script, explore sequence or script file); each variant other than NoSource carries a deployedAt
 * number.
 */
package com.garroro.app.service.toolbar

/**
 * Sealed, so a when expression over it, as in ToolbarWireCodec, must cover every variant.
 */
sealed interface ScriptSource2 {
    data object NoSource : ScriptSource2
    data class Sequence(val irJson: String, val title: String, val source: String, val deployedAt: Long) :
        ScriptSource2
    data class AiScript(val scriptText: String, val name: String, val deployedAt: Long) : ScriptSource2
    data class ExploreSequence(
        val noteId: String,
        val sequenceId: String,
        val noteTitle: String,
        val sequenceTitle: String,
        val versionLabel: String,
        val deployedAt: Long,
    ) : ScriptSource2
    data class ScriptFile2(
        val absolutePath: String,
        val displayName: String,
        val deployedAt: Long,
    ) : ScriptSource2
}
