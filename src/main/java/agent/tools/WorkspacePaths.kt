package agent.tools

import android.content.Context
import java.io.File
import java.util.regex.Pattern

class WorkspacePaths(val context: Context) {
    fun sanitizeSessionId(sessionId: String): String {
        val raw = sessionId.trim().ifBlank {
            "default"
        }
        // Each character other than letters, digits, '.', '_' and '-' becomes '_', then the result
        // is cut to 64 chars; e.g. " my id!" gives "my_id_", and a blank id gives "default".
        return Pattern.compile("[^a-zA-Z0-9._-]").matcher(raw).replaceAll("_").take(64)
    }

    fun getSessionDir(sessionId: String): File {
        val safe = sanitizeSessionId(sessionId)
        return File(context.filesDir, "ai_agent_sessions/$safe")
    }

    fun getWorkspaceDir(sessionId: String): File {
        val safe = sanitizeSessionId(sessionId)
        // Creates the directory on each call, so resolveWorkspaceFile also creates the workspace
        // as a side effect.
        return File(context.filesDir, "ai_agent_sessions/$safe/workspace").apply {
            mkdirs()
        }
    }

    fun resolveWorkspaceFile(sessionId: String, relativePath: String): Result<File> {
        val safePath = sanitizeRelativePath(relativePath)
        if (safePath == null) {
            return Result.failure(IllegalArgumentException("非法路径"))
        }
        val root = getWorkspaceDir(sessionId).canonicalFile
        val target = File(root, safePath).canonicalFile
        // The trailing separator keeps a sibling such as .../workspace2 from passing the prefix
        // test for .../workspace; canonical paths also resolve symlinks before the check.
        val rootPrefix = root.path + File.separator
        if (target.path != root.path && !target.path.startsWith(rootPrefix)) {
            return Result.failure(IllegalArgumentException("路径越界"))
        }
        return Result.success(target)
    }

    companion object {
        fun toWorkspaceUri(relativePath: String): String {
            val path = sanitizeRelativePath(relativePath) ?: relativePath.replace('\\', '/').trim('/')
            return "garroro://workspace/$path"
        }

        fun parseWorkspaceUri(garroroUri: String): String? {
            val value = garroroUri.trim()
            if (value.startsWith("garroro://workspace/")) {
                return sanitizeRelativePath(value.removePrefix("garroro://workspace/").trim('/'))
            }
            if (value.startsWith("garroro://workspace") && value.length == "garroro://workspace".length) {
                return ""
            }
            return null
        }

        fun sanitizeRelativePath(relativePath: String): String? {
            if (relativePath.isBlank()) {
                return null
            }
            val normalized = relativePath.replace('\\', '/').trim()
            if (normalized.contains("..") || normalized.startsWith("/")) {
                return null
            }
            return normalized.trim('/').ifBlank {
                null
            }
        }
    }
}
