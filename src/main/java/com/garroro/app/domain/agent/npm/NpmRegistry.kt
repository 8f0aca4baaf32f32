package com.garroro.app.domain.agent.npm

import com.google.gson.annotations.SerializedName

object NpmRegistry {
    /**
     * The registry bases are a setting: the system property [REGISTRY_PROPERTY] (comma-separated
     * base URLs). Without it the registry is looked for on this machine.
     */
    const val REGISTRY_PROPERTY = "garroro.npm.registry"
    private const val LOCAL_REGISTRY = "https://127.0.0.1:4873"

    val registryBases: List<String>
        get() = System.getProperty(REGISTRY_PROPERTY).orEmpty().ifBlank { LOCAL_REGISTRY }
            .split(',').map { it.trim().trimEnd('/') }.filter { it.isNotEmpty() }

    /** The hosts of the configured bases: the only hosts metadata and tarballs are taken from. */
    val allowedHosts: Set<String>
        get() = registryBases.mapNotNull { runCatching { java.net.URI(it).host?.lowercase() }.getOrNull() }.toSet()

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
