package com.garroro.app.service.scriptprocess

import com.google.gson.JsonObject
import java.io.File
import java.io.IOException

/**
 * The main-process sandbox behind the file sink: every isolated script session gets its own
 * directory under [root] (filesDir/iso_fs, as the pending pool IsoFsActionTask builds it under the
 * name SandboxFileSystem), and a script path is resolved inside it, never outside.
 */
class HostState(val root: File) {

    sealed class PathResult {
        class Failure(val code: Int, val detail: String) : PathResult()

        class Success(val file: File, val scriptPath: String) : PathResult() {
            fun displayPath(): String = scriptPath
        }
    }

    val lock = Any()
    val activeSessions = HashSet<String>()

    /** Largest directory listing a script may get back. */
    val chunkSize = 1000

    /**
     * Resolves [path] inside the session's directory. A bad session id, an empty path or one that
     * leaves the session directory gives a Failure with code 2.
     */
    fun resolvePath(sessionId: String, path: String?): PathResult {
        if (!sessionIdPattern.matches(sessionId)) return PathResult.Failure(2, "INVALID_SESSION")
        if (path.isNullOrEmpty() || path.indexOf('\u0000') >= 0) return PathResult.Failure(2, "INVALID_PATH")
        val sessionDir = File(root, sessionId)
        val file = File(sessionDir, path.trimStart('/'))
        val base = sessionDir.canonicalFile
        val canonical = file.canonicalFile
        if (canonical != base && !canonical.path.startsWith(base.path + File.separator)) {
            return PathResult.Failure(2, "PATH_ESCAPE")
        }
        synchronized(lock) {
            if (activeSessions.add(sessionId)) sessionDir.mkdirs()
        }
        val scriptPath = "/" + canonical.path.removePrefix(base.path).trimStart(File.separatorChar)
        return PathResult.Success(canonical, scriptPath)
    }

    /** Makes the parent directories of [path]; true when they exist afterwards. */
    fun createDirs(sessionId: String, path: String?): Boolean {
        val resolved = resolvePath(sessionId, path) as? PathResult.Success ?: return false
        val parent = resolved.file.parentFile ?: return false
        return parent.isDirectory || parent.mkdirs()
    }

    fun fileNotFoundError(e: IOException, scriptPath: String): String =
        if (e.message.orEmpty().contains("EACCES")) "EACCES:$scriptPath" else "ENOENT:$scriptPath"

    fun ioError(e: IOException, scriptPath: String): String = "EIO:$scriptPath"

    companion object {
        val sessionIdPattern = SelectorCommands.idPattern

        val fileOps = setOf(
            "exists", "ensureDir", "isDir", "isFile", "create", "createWithDirs", "createIfNotExists",
            "remove", "listDir", "copy", "move", "rename", "renameWithoutExtension", "isEmptyDir",
            "removeDir",
        )

        /** The string member [key] of [args], or null when absent or not a string. */
        fun getString(args: JsonObject, key: String): String? {
            val value = args.get(key)
            return if (value != null && value.isJsonPrimitive && value.asJsonPrimitive.isString) value.asString else null
        }

        /** A new file name: not empty, no separator, not "." or "..". */
        fun isValidName(name: String): Boolean =
            name.isNotEmpty() && name.length <= 255 && name != "." && name != ".." &&
                name.none { it == '/' || it == '\\' || it == '\u0000' }

        fun deleteRecursively(file: File): Boolean = file.deleteRecursively()
    }
}
