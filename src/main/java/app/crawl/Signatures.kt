package app.crawl

object Signatures {

    private const val SEPARATOR = "\u0002"

    /**
     * An empty string gives an empty list rather than a list holding one empty string.
     */
    fun splitList(s: String): List<String> =
        if (s.isEmpty()) emptyList() else s.split(SEPARATOR)

    data class Signature(
        val l1: String,
        val interactiveSequence: List<String>,
        val structure: Set<String>,
        val selection: Set<String>,
    )
}
