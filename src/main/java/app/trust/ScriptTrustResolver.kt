package app.trust

import com.garroro.app.service.scriptprocess.ScriptPathKind

/** Classifies a script path by the directory it lies in. */
object ScriptTrustResolver {

    /**
     * A path with a ".." segment is never classified as forwarded or protected. With a
     * [packageName], a protected path must lie in that package's session directory.
     */
    fun resolve(scriptPath: String, packageName: String?): ScriptPathKind {
        val path = scriptPath.replace('\\', '/')
        if (path.split('/').any { it == ".." }) return ScriptPathKind.TRUSTED
        if (path.contains("/scripts/.forwarded/")) return ScriptPathKind.FORWARDED_UI
        val protectedRoot = if (packageName.isNullOrBlank()) "/apps_runtime/" else "/apps_runtime/$packageName/"
        if (path.contains(protectedRoot)) return ScriptPathKind.TRUSTED_PROTECTED
        return ScriptPathKind.TRUSTED
    }
}
