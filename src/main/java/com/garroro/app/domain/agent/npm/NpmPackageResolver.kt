/*
 * Holds a source resolver and a remote fetcher together with a concurrent cache of resolved
 * package roots. Its helpers build JSON error strings and normalize subpaths with the tarball path
 * rules.
 */
package com.garroro.app.domain.agent.npm

import org.json.JSONObject
import java.io.File
import java.util.concurrent.ConcurrentHashMap

class NpmPackageResolver(
    val resolver: NpmSourceResolver,
    val remote: NpmRemoteFetcher,
) {
    internal data class PackageRoot(
        val name: String,
        val version: String,
        val packageDir: File,
        val main: String,
        val dependencies: Map<String, String>,
    )

    /**
     * ConcurrentHashMap lets several threads read and fill the cache without outside locking.
     */
    internal val cache = ConcurrentHashMap<String, PackageRoot>()

    companion object {
        internal fun errorJson(kind: String, message: String): String {
            // The output has the form {"ok":false,"kind":...,"message":...}.
            return JSONObject().apply {
                put("ok", false)
                put("kind", kind)
                put("message", message)
            }.toString()
        }

        /** Returns the safe package-relative form of [raw], or null if it is empty or rejected. */
        internal fun normalizeSubpath(raw: String): String? {
            // Examples: "./lib/a.js" gives "lib/a.js", "./" gives an empty result and so null, and
            // "x/../y" is rejected and gives null.
            val normalized = raw.removePrefix("./").removePrefix("/")
            val resolved =
                TarEntryPaths.resolve("package/$normalized") as? TarEntryPaths.PathResult.Ok
            val rel = resolved?.relative
            return rel?.takeIf { it.isNotEmpty() }
        }
    }
}
