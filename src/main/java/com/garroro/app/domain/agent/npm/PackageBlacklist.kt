package com.garroro.app.domain.agent.npm

import com.google.gson.annotations.SerializedName

class PackageBlacklist(names: Set<String>) {
    /**
     * Stored names are trimmed and lowercased with blanks removed, so lookups must compare
     * lowercase names.
     */
    val names: Set<String> = names
        .map { it.trim().lowercase() }
        .filter { it.isNotEmpty() }
        .toSet()

    private data class BlacklistFile(
        @SerializedName("packages")
        val packages: List<String> = emptyList(),
    )

    companion object {
        private val NAME_PATTERN =
            Regex("^(?:@[a-z0-9][a-z0-9._-]{0,40}/)?[a-z0-9][a-z0-9._-]{0,80}$")
    }
}
