package com.garroro.app.data.explore

import java.util.Locale

/**
 * Matches an agent's knowledge query against skills, screens and scripts. A text matches when it
 * holds the whole query, or every token of it, ignoring case; the result names the first field
 * that holds the whole query, or "tokens" when only the tokens together match.
 */
object ExploreQueryMatcher {
    /** The texts of a screen: its own, and the titles of the other screens on its arrive sequence. */
    data class ScreenText(
        val title: String,
        val description: String?,
        val activity: String?,
        val siblingTitles: List<String>
    )

    /** Lower-cased runs of letters and digits, in query order, each once. */
    fun tokenize(query: String): List<String> =
        query.lowercase(Locale.ROOT)
            .split(Regex("[^\\p{L}\\p{N}_.]+"))
            .map { it.trim('.') }
            .filter { it.isNotEmpty() }
            .distinct()

    fun matchSkill(name: String, description: String?, query: String): String? =
        match(listOf("name" to name, "description" to description), query)

    fun matchScreen(screen: ScreenText, query: String): String? =
        match(
            listOf(
                "title" to screen.title,
                "description" to screen.description,
                "activity" to screen.activity,
                "sibling_title" to screen.siblingTitles.joinToString("\n").ifEmpty { null }
            ),
            query
        )

    fun matchScript(name: String, summary: String?, query: String): String? =
        match(listOf("name" to name, "summary" to summary), query)

    private fun match(fields: List<Pair<String, String?>>, query: String): String? {
        val needle = query.trim().lowercase(Locale.ROOT)
        if (needle.isEmpty()) return null
        val texts = fields.mapNotNull { (field, text) -> text?.lowercase(Locale.ROOT)?.let { field to it } }
        texts.firstOrNull { (_, text) -> text.contains(needle) }?.let { return it.first }
        val tokens = tokenize(needle)
        if (tokens.isEmpty()) return null
        val all = texts.joinToString("\n") { it.second }
        return if (tokens.all { all.contains(it) }) "tokens" else null
    }
}
