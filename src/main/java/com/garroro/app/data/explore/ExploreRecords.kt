/*
 * Holds plain value types and a key helper for comparing the step anchors stored for sequences
 * with the anchors observed on screen.
 */
package com.garroro.app.data.explore

object ExploreRecords {

    // Composite key of two parts separated by U+0001
    fun joinPair(k1: String, k2: String): String = "$k1\u0001$k2"

    data class StepAnchor(
        val sequenceId: String,
        val sequenceTitle: String,
        val ord: Int,
        val kind: String,
        val value: String,
        val oldLabel: String?
    )

    data class ObservedAnchor(
        val kind: String,
        val value: String,
        val label: String?,
        val clickable: Boolean
    )

    data class SequenceInput(
        val id: String,
        val title: String,
        val steps: List<StepAnchor>
    )

    data class Evaluation(
        val migrated: ArrayList<Any?>,
        val missing: ArrayList<Any?>
    )

    /**
     * Pairs a sequence with its step locator changes and the list of step anchors held as missing.
     */
    data class SequenceVerdict(
        val sequenceId: String,
        val title: String,
        val changes: List<TextSimilarity.StepLocatorChange>,
        val missing: List<StepAnchor>
    )

    /**
     * TEXT is also the anchor kind whose value ExploreMigrator masks.
     */
    val KNOWN_KEYS = setOf("ID", "TEXT", "DESC")
}
