package com.garroro.app.domain.agent.npm

import app.di.InjectedApplication
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

class NpmBundleRegistry(val context: InjectedApplication) {
    val gson = Gson()

    data class Registry(
        @SerializedName("packages")
        val bundles: List<Entry> = emptyList(),
    )

    /**
     * Each entry pairs a package name and version with an asset path and its sha256 string.
     */
    data class Entry(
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
