/*
 * Keeps template entries both in order and by key; each entry counts instances of one signature,
 * and Match reports one.
 */
package app.crawl

class TemplateIndex(
    val fingerprinter: ScreenFingerprinter,
) {
    val entries = mutableListOf<Entry>()
    val entriesByKey = HashMap<String, Entry>()

    class Entry(
        var instanceCount: Int,
        val signature: Signatures.Signature,
        val key: String,
    )

    data class Match(
        val templateKey: String,
        val instanceCount: Int,
        val signature: Signatures.Signature,
    )
}
