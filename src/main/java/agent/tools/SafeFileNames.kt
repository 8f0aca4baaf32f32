/*
 * Path and name helpers that share fixed sets of banned characters, text extensions and allowed
 * top-level folders. Names first go through sanitizeFileName and are then further restricted into
 * file or directory basenames. Content is checked by size, NUL bytes and strict UTF-8 decoding.
 * The properties and functions at the end are aliases that delegate to these helpers.
 */
package agent.tools

import java.io.File
import java.nio.ByteBuffer
import java.nio.charset.CodingErrorAction

/** Safe file-name / path helpers. */
internal object SafeFileNames {
    private val invalidChars = setOf(':', '*', '?', '"', '<', '>', '|')
    private val textExtensions = setOf(
        "js", "mjs", "json", "md", "txt", "xml", "html", "css",
        "yml", "yaml", "properties", "csv", "ini", "conf",
    )
    /** 项目内允许的顶级目录。 */
    val topLevelDirectories = listOf("scripts", "ui", "resources")

    /**
     * For example, " a/b:c " becomes "a_b_c", and control characters are removed entirely.
     */
    fun sanitizeFileName(value: String): String = buildString {
        value.trim().forEach { char ->
            when {
                char == '/' || char == '\\' || char in invalidChars -> append('_')
                char.isISOControl() -> Unit
                else -> append(char)
            }
        }
    }.trim()

    /**
     * A name with no dot yields an empty extension and so returns false; "A.JS" returns true.
     */
    fun hasTextExtension(fileName: String) =
        fileName.substringAfterLast('.', "").lowercase() in textExtensions

    /**
     * Adding the separator stops a sibling such as /root2 from matching /root, and the root itself
     * does not count as inside.
     */
    fun isInside(root: File, file: File) =
        file.canonicalFile.path.startsWith(root.canonicalFile.path + File.separator)

    fun normalizeTopLevelDirectory(value: String?): String? {
        // A null or blank value falls back to "resources", and matching ignores case; any unknown
        // folder returns null.
        val dir = value?.trim()?.lowercase().orEmpty().ifEmpty { "resources" }
        return dir.takeIf { it in topLevelDirectories }
    }

    /** Size cap, NUL-byte and strict UTF-8 check; returns an error message or null. */
    fun checkTextContent(bytes: ByteArray, fileSize: Long): String? {
        // The 1 MiB limit of 1048576 bytes applies to both the reported size and the real byte
        // count.
        if (fileSize > 1024 * 1024 || bytes.size > 1024 * 1024) return "文件超过 1 MB"
        if (bytes.any { it == 0.toByte() }) return "疑似二进制文件"
        val decoder = Charsets.UTF_8.newDecoder()
            .onMalformedInput(CodingErrorAction.REPORT)
            .onUnmappableCharacter(CodingErrorAction.REPORT)
        // A decoder set to REPORT throws on bad input, and that exception becomes the error
        // message.
        return runCatching { decoder.decode(ByteBuffer.wrap(bytes)); null }
            .getOrElse { "不是 UTF-8 文本" }
    }

    /**
     * 将文件名收敛到安全的 basename，并要求文本扩展名。
     * 含 ".."、没有扩展名或扩展名不是文本类型时返回 null。
     */
    fun toSafeFileName(raw: String): String? {
        val safeBase = sanitizeFileName(raw)
        if (safeBase.contains("..")) return null
        val dot = safeBase.lastIndexOf('.')
        // Rejects names with no dot and names with a leading dot such as ".js".
        if (dot <= 0) return null
        val ext = safeBase.substring(dot + 1).lowercase()
        if (ext !in textExtensions) return null
        // Inner dots become spaces, and the length is capped at 64 in total: "my.notes.md" becomes
        // "my notes.md".
        val nameOnly = safeBase.substring(0, dot).trim('.').replace('.', ' ')
            .take(63 - ext.length).ifEmpty { return null }
        return "$nameOnly.$ext"
    }

    /** 将目录名收敛到 basename（不含路径分隔符）。 */
    fun toSafeDirName(raw: String): String? {
        val trimmed = sanitizeFileName(raw).trim('.')
        if (trimmed.isEmpty() || trimmed.contains("..")) return null
        return trimmed.take(64).replace('.', ' ').takeIf { it.isNotEmpty() }
    }

    /** The folders a saved file may go to inside a project; the first is the default. */
    val folders get() = topLevelDirectories
    val TOP_LEVEL_DIRS get() = topLevelDirectories

    fun isFileInside(root: File, file: File) = isInside(root, file)

    fun isExportableFileName(raw: String): String? = toSafeFileName(raw)

    fun normalizeProjectName(raw: String): String? = toSafeDirName(raw)

    fun normalizeTopLevelDir(value: String?): String? = normalizeTopLevelDirectory(value)

    /** Like [normalizeTopLevelDirectory], but a missing folder means "scripts". */
    fun normalizeFolder(value: String?): String? =
        normalizeTopLevelDirectory(value?.takeIf { it.isNotBlank() } ?: folders.first())
}
