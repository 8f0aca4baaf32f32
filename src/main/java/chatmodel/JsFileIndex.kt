package chatmodel

import java.io.File

/** The files of a directory tree that the @-picker offers, by name and path relative to the root. */
object JsFileIndex {
    data class Entry(val name: String, val path: String)

    /** Every file under [root], hidden ones left out, sorted by path; a missing root lists none. */
    fun list(root: File): List<Entry> {
        if (!root.isDirectory) return emptyList()
        return root.walkTopDown()
            .onEnter { it == root || !it.name.startsWith(".") }
            .filter { it.isFile && !it.name.startsWith(".") }
            .map { Entry(it.name, it.relativeTo(root).invariantSeparatorsPath) }
            .sortedBy { it.path }
            .toList()
    }
}
