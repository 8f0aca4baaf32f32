/*
 * Validates an npm module specifier and splits it into a package name and an optional path inside
 * that package, returning null for anything it rejects instead of throwing.
 */
package com.garroro.app.domain.agent.npm

object NpmPackageNameParser {
    private val PACKAGE_NAME_REGEX = Regex("^(?:@[a-z0-9][a-z0-9._-]{0,40}/)?[a-z0-9][a-z0-9._-]{0,80}$")
    private val SUBPATH_REGEX = Regex("^[A-Za-z0-9._+\\-]+(?:/[A-Za-z0-9._+\\-]+)*$")

    data class Parsed(val name: String, val subpath: String?)

    fun parse(raw: String): Parsed? {
        var value = raw.trim().removePrefix("npm:").trim()
        if (value.isEmpty() || value.length > 180) return null
        // Parent-directory steps, backslashes, NUL and percent-escapes are rejected before
        // splitting, so neither part can carry them.
        if (value.contains("..") || value.contains('\\') || value.contains('\u0000') || value.contains('%')) return null

        val name: String
        val subpath: String?
        if (value.startsWith("@")) {
            val scopeSlash = value.indexOf('/')
            // Index 1 means an empty scope ("@/x"), and -1 means no slash at all ("@scope"); both
            // are rejected.
            if (scopeSlash <= 1) return null
            val pkgSlash = value.indexOf('/', scopeSlash + 1)
            // For "@babel/core/lib/x", the name keeps the scope, "@babel/core", and the subpath is
            // "lib/x".
            if (pkgSlash >= 0) {
                name = value.substring(0, pkgSlash)
                subpath = value.substring(pkgSlash + 1)
            } else {
                name = value
                subpath = null
            }
        } else {
            val slash = value.indexOf('/')
            if (slash >= 0) {
                name = value.substring(0, slash)
                subpath = value.substring(slash + 1)
            } else {
                name = value
                subpath = null
            }
        }

        if (!name.matches(PACKAGE_NAME_REGEX)) return null
        // A trailing slash ("lodash/") gives an empty subpath, and doubled slashes give an empty
        // segment; both fail here.
        if (subpath != null && (subpath.isEmpty() || !subpath.matches(SUBPATH_REGEX))) return null
        return Parsed(name, subpath)
    }
}
