/*
 * Picks the CommonJS entry file of an unpacked npm package directory and reports a coded error
 * when none is usable. Candidate paths come either from an explicit subpath with extension and
 * index guesses, or from package.json "exports", "main" and "module" followed by index fallbacks.
 * Each candidate is normalized through TarEntryPaths. The first one that is an existing file under
 * the package directory wins. ".mjs" candidates are only recorded.
 */
package com.garroro.app.domain.agent.npm

import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import java.io.File

object EntryResolver {
    /**
     * Holds the result of one lookup: the chosen relative path or null, every normalized candidate
     * checked, and whether the only candidates seen were ".mjs".
     */
    private data class Outcome(
        val relative: String?,
        val tried: List<String>,
        val esmOnly: Boolean,
    )

    private fun addNonBlank(out: ArrayList<String>, raw: String?) {
        /**
         * Drops null, blank and the literal text "null", so a missing or JSON-null value adds
         * nothing.
         */
        val s = raw?.trim().orEmpty()
        if (s.isNotEmpty() && s != "null") out.add(s)
    }

    /** Collects string targets from an "exports" value, preferring "require", "node" and "default". */
    private fun collectExportTargets(p: JsonElement?, out: ArrayList<String>) {
        when {
            p == null || p is JsonNull -> Unit
            p is JsonPrimitive && p.isString -> {
                addNonBlank(out, p.asString)
            }
            p is JsonArray -> {
                for (it in p) collectExportTargets(it, out)
            }
            p is JsonObject -> {
                val o = p.asJsonObject
                // Only the "." key is followed among path-style keys. Other subpath keys such as
                // "./feature" are not read.
                if (o.has(".")) {
                    collectExportTargets(o.get("."), out)
                }
                collectExportTargets(o.get("require"), out)
                val node = o.get("node")
                // Inside an object-valued "node" condition, its "require" comes before its
                // "default". A non-object "node" value is handled like any other exports value.
                if (node != null && node is JsonObject) {
                    collectExportTargets(node.asJsonObject.get("require"), out)
                    collectExportTargets(node.asJsonObject.get("default"), out)
                } else {
                    collectExportTargets(node, out)
                }
                collectExportTargets(o.get("default"), out)
            }
        }
    }

    /**
     * Finds the CommonJS entry file of a package directory, either for [subpath] or from package.json.
     * Throws when no candidate exists inside [pkgDir] or when only ".mjs" candidates were found.
     */
    fun resolveEntry(pkgDir: File, subpath: String?, pkgName: String): String {
        val outcome = if (pkgDir.isDirectory) {
            val pkg = File(pkgDir, "package.json").takeIf { it.isFile }?.let {
                runCatching { JsonParser.parseString(it.readText(Charsets.UTF_8)).asJsonObject }.getOrNull()
            }
            // A LinkedHashSet drops duplicate candidates but keeps the order of preference.
            val candidates = LinkedHashSet<String>()
            if (!subpath.isNullOrBlank()) {
                val rel = subpath.removePrefix("./").removePrefix("/")
                val sources = ArrayList<String>()
                sources.add(rel)
                val lower = rel.lowercase()
                val ext = lower.endsWith(".js") || lower.endsWith(".cjs") ||
                    lower.endsWith(".mjs") || lower.endsWith(".json") || lower.endsWith(".node")
                // A subpath with no known extension expands, for example "lib/util", into
                // lib/util, lib/util.js, lib/util.cjs, lib/util.json, and then the same three
                // index files under lib/util.
                if (!ext) {
                    sources.add("$rel.js"); sources.add("$rel.cjs"); sources.add("$rel.json")
                    sources.add("$rel/index.js"); sources.add("$rel/index.cjs"); sources.add("$rel/index.json")
                }
                candidates.addAll(sources)
            } else {
                val sources = ArrayList<String>()
                if (pkg != null) {
                    collectExportTargets(pkg.get("exports"), sources)
                    val main = pkg.get("main")
                    addNonBlank(sources, if (main != null && main is JsonPrimitive && main.isString) main.asString else null)
                    val module = pkg.get("module")
                    addNonBlank(sources, if (module != null && module is JsonPrimitive && module.isString) module.asString else null)
                }
                // These fallbacks are always added in this branch. Because they never end in
                // ".mjs", this branch can never report esmOnly.
                sources.add("index.js"); sources.add("index.cjs"); sources.add("index.json")
                candidates.addAll(sources)
            }
            val tried = ArrayList<String>()
            var hitMjs = false
            var hitNonMjs = false
            var found: Outcome? = null
            for (raw in candidates) {
                val trimmed = raw.trim().removePrefix("./").removePrefix("/")
                // Prefixing "package/" reuses the tarball path rules. A Skip, a Reject or an empty
                // result such as "." yields "", and that candidate is dropped.
                val rel2 = TarEntryPaths.resolve("package/$trimmed").let {
                    (it as? TarEntryPaths.PathResult.Ok)?.relative
                }.orEmpty()
                if (rel2.isEmpty()) continue
                tried.add(rel2)
                // An ".mjs" candidate is listed in tried but never opened.
                if (rel2.endsWith(".mjs")) { hitMjs = true; continue }
                hitNonMjs = true
                val f = File(pkgDir, rel2)
                // Comparing canonical paths with a trailing separator means a link resolving
                // outside pkgDir does not count. It also keeps out a sibling directory whose name
                // merely starts with the same text.
                val safe = f.isFile && f.canonicalFile.path.startsWith(pkgDir.canonicalFile.path + File.separator)
                if (safe) { found = Outcome(rel2, tried, esmOnly = false); break }
            }
            // esmOnly holds only when at least one ".mjs" candidate was seen and no other one
            // reached the file check. For example, subpath "dist/a.mjs" gives NPM_ENTRY_ESM with
            // tried=dist/a.mjs.
            found ?: Outcome(null, tried, esmOnly = hitMjs && !hitNonMjs)
        } else {
            Outcome(null, emptyList(), esmOnly = false)
        }
        return outcome.relative ?: run {
            val triedInfo = outcome.tried.joinToString(",")
            if (outcome.esmOnly) {
                throw NpmException("ENTRY", "NPM_ENTRY_ESM($pkgName, tried=$triedInfo)", null)
            }
            throw NpmException("ENTRY", "NPM_ENTRY_MISSING($pkgName, tried=$triedInfo)", null)
        }
    }
}
