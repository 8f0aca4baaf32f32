package com.garroro.app.domain.agent.npm

import app.di.InjectedApplication
import d5.j_2
import e5.b_2

class NpmRegistryClient(private val context: InjectedApplication) {
    private val json = j_2()

    private data class RegistryFile(
        @b_2("packages")
        val packages: List<Entry> = emptyList(),
    )

    /**
     * Each entry pairs a package name and version with an asset path and its sha256 string.
     */
    private data class Entry(
        @b_2("name")
        var name: String,
        @b_2("version")
        var version: String,
        @b_2("assetPath")
        var assetPath: String,
        @b_2("sha256")
        var sha256: String,
    )
}
