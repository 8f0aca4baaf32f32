package com.garroro.app.domain.agent.npm

import com.google.gson.annotations.SerializedName

object NpmRegistry {
    val REGISTRY_URLS: List<String> = listOf(
        "https://registry.npmmirror.com",
        "https://registry.npmjs.org",
    )

    private val TRUSTED_HOSTS: Set<String> = setOf(
        "registry.npmmirror.com",
        "cdn.npmmirror.com",
        "registry.npmjs.org",
    )

    /**
     * The system property [REGISTRY_PROPERTY] (comma-separated base URLs) replaces the registry
     * bases, so runs and tests use a registry on this machine.
     */
    const val REGISTRY_PROPERTY = "garroro.npm.registry"

    private val configuredBases: List<String>
        get() = System.getProperty(REGISTRY_PROPERTY).orEmpty()
            .split(',').map { it.trim().trimEnd('/') }.filter { it.isNotEmpty() }

    val registryBases: List<String>
        get() = configuredBases.ifEmpty { REGISTRY_URLS }

    /** The hosts metadata and tarballs are taken from: the configured bases' hosts, or the trusted ones. */
    val allowedHosts: Set<String>
        get() = if (configuredBases.isEmpty()) TRUSTED_HOSTS
        else configuredBases.mapNotNull { runCatching { java.net.URI(it).host?.lowercase() }.getOrNull() }.toSet()

    /**
     * Allows 1 to 65 characters that start with a letter or digit, so "1.2.3-beta+1" matches and
     * "-1" does not.
     */
    val versionRegex = Regex("[0-9A-Za-z][0-9A-Za-z._+-]{0,64}")

    data class Dist(
        @SerializedName("tarball")
        val tarball: String? = null,
    )

    data class LatestDocument(
        @SerializedName("version")
        val version: String? = null,
        @SerializedName("dist")
        val dist: Dist? = null,
        @SerializedName("dependencies")
        private val dependencies: Map<String, String>? = null,
    )
}
