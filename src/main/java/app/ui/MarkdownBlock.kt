/*
 * Sealed, so a when over a MarkdownBlock must cover all seven block kinds or fall back to else.
 * Divider is a singleton and carries no data.
 */
package app.ui

import androidx.compose.ui.graphics.Color

/**
 * Markdown 文本的结构化块。
 */
sealed interface MarkdownBlock {
    data object Divider : MarkdownBlock
    data class Heading(val level: Int, val text: String) : MarkdownBlock
    data class BulletItem(
        val marker: String,
        val markerColor: Color?,
        val text: String,
        val indent: Int
    ) : MarkdownBlock
    /**
     * Only rows is an ArrayList, so rows can be appended after the Table is built. The header is a
     * read-only List.
     */
    data class Table(val header: List<String>, val rows: ArrayList<List<String>>) : MarkdownBlock
    data class Quote(val text: String) : MarkdownBlock
    data class CodeBlock(val code: String, val lang: String?) : MarkdownBlock
    data class Paragraph(val text: String) : MarkdownBlock
}
