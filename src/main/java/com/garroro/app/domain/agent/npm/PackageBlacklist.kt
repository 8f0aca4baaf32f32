/*
 * Builds a trimmed, lowercased set of blocked package names with blanks removed. BlacklistFile
 * reads the "packages" JSON array through Gson.
 */
package com.garroro.app.domain.agent.npm

import com.google.gson.annotations.SerializedName

class PackageBlacklist(names: Set<String>) {
    val blockedPackages: Set<String> = names
        .map { it.trim().lowercase() }
        .filter { it.isNotEmpty() }
        .toSet()

    data class BlacklistFile(
        @SerializedName("packages")
        val packages: List<String> = emptyList(),
    )

    companion object {
        val NAME_REGEX =
            Regex("^(?:@[a-z0-9][a-z0-9._-]{0,40}/)?[a-z0-9][a-z0-9._-]{0,80}$")
    }
}
