package app.adapter

import java.io.File

object PathRestrictions {
    @JvmStatic
    fun matchesAppPath(path: String, appDir: String, subDir: String): Boolean {
        val normalized = "/$appDir/$subDir"
        val prefix = "$appDir/$subDir"
        return path == prefix || path == normalized || path.startsWith("$prefix/") ||
            path.startsWith("$normalized/") || path.endsWith(normalized) || path.contains("$normalized/")
    }

    @JvmStatic
    fun matchesDirName(path: String, dirName: String): Boolean {
        val normalized = "/".plus(dirName)
        return path == dirName || path == normalized || path.startsWith("$dirName/") ||
            path.startsWith("$normalized/") || path.endsWith(normalized) || path.contains("$normalized/")
    }

    @JvmStatic
    fun isRestrictedPath(path: String?, shell: Boolean): Boolean {
        // Trusted shell callers skip all path rules, and blank paths are never restricted.
        if (shell) return false
        if (path.isNullOrBlank()) return false
        val normalized = path.replace('\\', '/').trim()
        if (normalized == "/proc" || normalized.startsWith("/proc/")) return true
        // The raw and canonical forms are both checked, so ".." or symlinks leading into /proc or
        // a protected directory are still caught. If canonicalizing fails, the absolute path is
        // used, then the raw path.
        val canonical = try { File(path).canonicalFile.absolutePath } catch (e: Throwable) { null }
            ?: try { File(path).absoluteFile.absolutePath } catch (e: Throwable) { null }
        val canonicalNormalized = (canonical ?: path).replace('\\', '/').trim()
        val deny = canonicalNormalized == "/proc" || canonicalNormalized.startsWith("/proc/") ||
            isProtectedAppDir(normalized) || isProtectedAppDir(canonicalNormalized)
        return deny
    }

    @JvmStatic
    fun isProtectedAppDir(path: String): Boolean = path.isNotEmpty() && (
        matchesAppPath(path, "files", "apps") ||
            matchesAppPath(path, "cache", "apps_runtime") ||
            matchesDirName(path, "databases") ||
            matchesDirName(path, "shared_prefs")
    )

    /** 可放行时返回 true：shell 可信且路径中没有以 automation_db 开头的段。 */
    @JvmStatic
    fun containsAutomationDb(path: String?, shell: Boolean): Boolean {
        if (!shell) return false
        if (path.isNullOrBlank()) return false
        val norm = path.replace('\\', '/').trim()
        if (norm.isEmpty()) return true
        // Only whole segments are tested: "data/automation_db1.sqlite" is refused while
        // "my_automation_db" passes.
        val segs = norm.split('/')
        return segs.isEmpty() || !segs.any { seg -> seg.isNotEmpty() && seg.startsWith("automation_db") }
    }
}
