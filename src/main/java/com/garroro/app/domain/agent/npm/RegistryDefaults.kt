package com.garroro.app.domain.agent.npm

import com.google.gson.annotations.SerializedName

object RegistryDefaults {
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
     * Allows 1 to 65 characters that start with a letter or digit, so "1.2.3-beta+1" matches and
     * "-1" does not.
     */
    private val VERSION_PATTERN = Regex("[0-9A-Za-z][0-9A-Za-z._+-]{0,64}")

    private data class DistInfo(
        @SerializedName("tarball")
        val tarball: String? = null,
    )

    private data class LatestDocument(
        @SerializedName("version")
        val version: String? = null,
        @SerializedName("dist")
        val dist: DistInfo? = null,
        @SerializedName("dependencies")
        private val dependencies: Map<String, String>? = null,
    )
}
