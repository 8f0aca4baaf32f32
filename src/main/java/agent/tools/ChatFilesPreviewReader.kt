/*
 * Reads up to 256 KiB of a file inside a session directory as UTF-8 preview text. It rejects paths
 * that resolve outside that directory and anything that is not a regular file, and returns any
 * failure inside the Result.
 */
package agent.tools

/**
 * 读取文件预览文本，超过 256 KiB 的部分截断。
 */
internal class ChatFilesPreviewReader(
    private val browser: ChatFilesBrowser,
    private val path: String,
    private val relativePath: String,
) {
    suspend fun readPreview(): Result<String> = runCatching {
        val root = browser.resourceStore.getSessionDir(path).canonicalFile
        val file = ChatFilesBrowser.resolveInside(root, relativePath)
            ?: error("路径越界")
        require(file.isFile) { "不是文件" }
        val maxBytes = 256 * 1024
        val buf = ByteArray(maxBytes)
        val n = file.inputStream().use { ins ->
            var read = 0
            // A single read may return fewer bytes than requested, so this loops until the buffer
            // is full or the stream ends.
            while (read < maxBytes) {
                val r = ins.read(buf, read, maxBytes - read)
                if (r < 0) break
                read += r
            }
            read
        }
        val text = String(buf, 0, n, Charsets.UTF_8)
        if (file.length() > maxBytes) {
            "$text\n\n…（已截断，文件共 ${file.length()} 字节）"
        } else {
            text
        }
    }
}
