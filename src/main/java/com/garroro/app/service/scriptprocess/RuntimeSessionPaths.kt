/*
 * Maps a session directory path back to its session id, relative to a runtime root set through
 * setRuntimeRoot. Both the root and the path are canonicalized and slash-normalized before
 * comparison, so .. segments and symlinks are resolved before the prefix check.
 */
package com.garroro.app.service.scriptprocess

import java.io.File

object RuntimeSessionPaths {
    /**
     * Volatile, so a root set on one thread is seen by readers on others; until it is set, every
     * lookup returns null.
     */
    @Volatile
    private var runtimeRoot: String? = null

    private val uuidPattern =
        Regex("^[0-9a-fA-F]{8}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{4}-[0-9a-fA-F]{12}$")

    fun setRuntimeRoot(runtimeDir: File) {
        runtimeRoot = File(runtimeDir, "apps_runtime").canonicalFile.absolutePath.replace('\\', '/')
    }

    fun sessionIdFromPath(sessionPath: String?): String? {
        if (sessionPath.isNullOrBlank()) return null
        val runtimeRoot = runtimeRoot ?: return null
        val normalized = runCatching {
            File(sessionPath).canonicalFile.absolutePath.replace('\\', '/')
        }.getOrNull() ?: return null
        val root = runtimeRoot.trimEnd('/')
        // Matching on root plus a slash keeps a sibling directory such as apps_runtime2 from
        // passing.
        if (normalized != root && !normalized.startsWith("$root/")) return null
        val relativePath = if (normalized == root) "" else normalized.removePrefix("$root/")
        val parts = relativePath.split('/').filter { it.isNotEmpty() }
        // Example: root/<uuidA>/<uuidB>/main.js yields uuidA/uuidB. Only one level below the root,
        // or a non-UUID segment, yields null.
        if (parts.size < 2 || !uuidPattern.matches(parts[0]) || !uuidPattern.matches(parts[1])) return null
        return "${parts[0]}/${parts[1]}"
    }
}
