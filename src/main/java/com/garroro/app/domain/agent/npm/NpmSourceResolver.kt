package com.garroro.app.domain.agent.npm

import app.di.InjectedApplication
import com.google.gson.Gson

class NpmSourceResolver(
    context: InjectedApplication,
    bundled: NpmBundleRegistry,
    private val remote: NpmRemoteFetcher
) {
    val policy: PackageBlacklist

    init {
        // A missing or unreadable asset falls back to an empty package list, so construction does
        // not fail on it.
        val raw = runCatching {
            context.assets.open("npm_bundles/blacklist.json")
                .bufferedReader().use { it.readText() }
        }.getOrDefault("{\"packages\":[]}")
        // If parsing fails, the result is an empty blacklist rather than an exception.
        val file = runCatching { Gson().fromJson(raw, PackageBlacklist.BlacklistFile::class.java) }.getOrNull()
        policy = PackageBlacklist((file?.packages ?: emptyList()).toSet())
    }

    data class Source(
        val name: String,
        val version: String,
        val source: String?,
        val downloaded: Boolean,
        val cacheHit: Boolean
    )

    /**
     * The lookup uses the trimmed, lowercased name, so only lowercase entries in the list can ever
     * match.
     */
    fun findBlacklistReason(packageName: String): String? {
        val name = packageName.trim()
        return if (!PackageBlacklist.NAME_REGEX.matches(name)) {
            "非法 npm 包名"
        } else if (policy.blockedPackages.contains(name.lowercase())) {
            "npm 包在黑名单: $name"
        } else {
            null
        }
    }

    /**
     * Any subpath is dropped, so only the root package is checked and fetched. The result always
     * has a null source and downloaded set to true.
     */
    fun fetchPackage(packageName: String): Result<Source> {
        val parsed = NpmPackageNameParser.parse(packageName)
            ?: return Result.failure(IllegalArgumentException("非法 npm 包名"))
        val rootPackageName = parsed.name
        findBlacklistReason(rootPackageName)?.let { return Result.failure(IllegalArgumentException(it)) }
        return remote.fetch(rootPackageName).map { source ->
            Source(source.name, source.version, null, true, source.cacheHit)
        }
    }

    /** [fetchPackage] for callers that take failures as exceptions. */
    fun resolve(packageName: String): Source = fetchPackage(packageName).getOrThrow()
}
