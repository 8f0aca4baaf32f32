package com.garroro.app.domain.agent.npm

import app.di.InjectedApplication
import d5.j_2
import com.google.gson.annotations.SerializedName

class NpmRegistryClient(private val context: InjectedApplication) {
    private val json = j_2()

    private data class RegistryFile(
        @SerializedName("packages")
        val packages: List<Entry> = emptyList(),
    )

    /**
     * Each entry pairs a package name and version with an asset path and its sha256 string.
     */
    private data class Entry(
        @SerializedName("name")
        var name: String,
        @SerializedName("version")
        var version: String,
        @SerializedName("assetPath")
        var assetPath: String,
        @SerializedName("sha256")
        var sha256: String,
    )
}
