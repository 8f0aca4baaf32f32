package app.share

import java.io.File

/**
 * 判定源文件是否来自允许的应用目录（/apps_runtime/ 或 /files/apps/，图标目录除外）。
 */
object LicensedSourceGuard {
    class LicensedSourceDeniedException : Exception("licensedSourceDenied")

    /** Files of packaged or received apps are protected: they may not be copied out as sources. */
    fun isProtected(file: File): Boolean = isAllowedSource(file)

    fun isAllowedSource(file: File): Boolean {
        // On canonicalPath failure, fall back to the absolute path instead of throwing.
        val canonical = runCatching { file.canonicalPath.replace('\\', '/') }
            .getOrNull()
            ?: file.absolutePath.replace('\\', '/')
        /**
         * Checked first, so a path containing both "/apps_runtime/" and the icons directory is
         * allowed; matching is by substring anywhere.
         */
        if (canonical.contains("/apps_runtime/")) return true
        if (canonical.contains("/files/apps/")) {
            // skip /files/apps/icons/ subtree (icon dir, not src)
            if (canonical.contains("/files/apps/icons/")) return false
            return true
        }
        return false
    }
}
