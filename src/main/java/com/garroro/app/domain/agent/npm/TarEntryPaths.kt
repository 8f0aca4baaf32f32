/*
 * Checks tarball entry names and turns those under "package/" into clean relative paths, so
 * unpacking can skip or refuse the rest.
 */
package com.garroro.app.domain.agent.npm

internal object TarEntryPaths {
    sealed class PathResult {
        data object Skip : PathResult()
        data class Reject(val reason: String) : PathResult()
        data class Ok(val relative: String) : PathResult()
    }

    /**
     * Maps a tarball entry name to a path relative to the "package/" root.
     * Entries outside "package/" are skipped; absolute or escaping paths are rejected.
     */
    fun resolve(entryName: String): PathResult {
        // Backslashes are made forward slashes first, so Windows-style names meet the same checks.
        val raw = entryName.replace('\\', '/')
        if (raw.startsWith("/") || raw.startsWith("../")) return PathResult.Reject("绝对路径")
        // A drive prefix such as "C:" is refused like a leading slash.
        if (Regex("^[A-Za-z]:").containsMatchIn(raw)) return PathResult.Reject("绝对路径")
        val normalized = raw.removePrefix("./")
        if (!normalized.startsWith("package/") && normalized != "package") return PathResult.Skip
        val rel = if (normalized == "package") "" else normalized.removePrefix("package/")
        if (rel.isEmpty()) return PathResult.Ok("")
        val parts = ArrayList<String>()
        for (seg in rel.split('/')) {
            // Empty and "." segments vanish, so "./package/lib//a/./b.js" becomes
            // Ok("lib/a/b.js"). Any ".." anywhere gives a Reject.
            if (seg.isEmpty() || seg == ".") continue
            if (seg == "..") return PathResult.Reject("路径越界")
            if (seg.any { it == '\u0000' }) return PathResult.Reject("非法路径")
            parts.add(seg)
        }
        return PathResult.Ok(parts.joinToString("/"))
    }
}
