/*
 * Recursively gathers the regular files under a resolved directory as browser items sorted by
 * lowercased name.
 */
package agent.tools

/**
 * 递归列出目录下的全部文件，按名称（忽略大小写）排序；目录不存在时返回空列表。
 */
class ListAllFilesAction(private val browser: ChatFilesBrowser) {
    fun execute(path: String): List<ChatFilesBrowser.NamedItem> {
        val root = browser.resourceStore.resolveDir(path).canonicalFile
        if (!root.isDirectory) return emptyList()
        val out = root.walk()
            .filter { it.isFile }
            .map { ChatNativeContributions.withPath(root, it) }
            .sortedBy { it.name.lowercase() }
        return out.toList()
    }
}
