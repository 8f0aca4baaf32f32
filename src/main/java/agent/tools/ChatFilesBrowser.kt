/*
 * Lists and looks up files inside a per-session directory obtained from resourceStore, and
 * confines every requested path to that directory through resolveInside. list returns one
 * directory level with hidden entries dropped, directories first and then names
 * case-insensitively. walkFiles returns every regular file below a start directory, skipping any
 * whose root-relative path has a hidden segment. resolveFile returns a single regular file. Both
 * listing methods run on the IO dispatcher, but only walkFiles turns exceptions into a failed
 * Result; list lets them propagate.
 */
package agent.tools

import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ChatFilesBrowser(val resourceStore: WorkspacePaths) {

    data class Entry(
        val relativePath: String,
        val name: String,
        val isDirectory: Boolean,
        val sizeBytes: Long,
        val modifiedAt: Long,
        val childCount: Int,
    )

    /**
     * Gives an empty list when the path escapes root, does not exist or is not a directory, and
     * also when listFiles returns null on an I/O error.
     */
    suspend fun list(chatId: String, relativePath: String): List<Entry> = withContext(Dispatchers.IO) {
        val root = resourceStore.getSessionDir(chatId).canonicalFile
        val target = resolveInside(root, relativePath) ?: return@withContext emptyList()
        if (!target.isDirectory) return@withContext emptyList()

        /**
         * Only this level is filtered, so childCount below still counts hidden children such as a
         * nested .git.
         */
        target.listFiles()
            ?.filter { file -> file.name != ".git" && !file.name.startsWith('.') }
            ?.sortedWith(
                // Directories first, then case-insensitive by name.
                compareByDescending<File> { it.isDirectory }
                    .thenBy { it.name.lowercase() },
            )
            ?.map { file ->
                Entry(
                    relativePath = file.relativeTo(root).path.replace('\\', '/'),
                    name = file.name,
                    isDirectory = file.isDirectory,
                    sizeBytes = if (file.isFile) file.length() else 0L,
                    modifiedAt = file.lastModified(),
                    childCount = if (file.isDirectory) file.listFiles()?.size ?: 0 else 0,
                )
            }
            ?: emptyList()
    }

    suspend fun walkFiles(sessionId: String, relativePath: String): Result<List<Entry>> =
        withContext(Dispatchers.IO) {
            runCatching {
                val root = resourceStore.getSessionDir(sessionId).canonicalFile
                val start = resolveInside(root, relativePath)
                    ?.takeIf { it.isDirectory }
                    ?: return@runCatching emptyList()
                // The hidden-segment check uses the path from root, not from start, so walking
                // from ".cache" yields nothing because every path begins with that segment.
                start.walkTopDown()
                    .filter { it.isFile }
                    .mapNotNull { file ->
                        val path = file.relativeTo(root).path.replace('\\', '/')
                        // Skip files that are hidden or lie inside .git or a hidden folder.
                        if (path.split('/').any { it == ".git" || it.startsWith('.') }) {
                            null
                        } else {
                            Entry(
                                relativePath = path,
                                name = file.name,
                                isDirectory = false,
                                sizeBytes = file.length(),
                                modifiedAt = file.lastModified(),
                                childCount = 0,
                            )
                        }
                    }
                    .toList()
            }
        }

    /**
     * Unlike the listing methods this does blocking file I/O on the caller's thread. It returns
     * null for a directory, a missing file or an escaping path.
     */
    fun resolveFile(sessionId: String, relativePath: String): File? {
        val root = resourceStore.getSessionDir(sessionId).canonicalFile
        return resolveInside(root, relativePath)?.takeIf { it.isFile }
    }

    companion object {
        // Returns null when the resolved path lies outside root.
        fun resolveInside(root: File, relativePath: String): File? {
            // canonicalFile resolves ".." and symlinks, so "../other" or a link pointing outside
            // becomes a path that fails the check below. A blank path returns root as is, which
            // callers have already canonicalised.
            val candidate = if (relativePath.isBlank()) root else File(root, relativePath).canonicalFile
            return candidate.takeIf {
                // The separator keeps sibling prefixes out: with root "/data/s1", "/data/s10/x"
                // starts with "/data/s1" but not with "/data/s1/".
                it.path == root.path || it.path.startsWith(root.path + File.separator)
            }
        }
    }
}
