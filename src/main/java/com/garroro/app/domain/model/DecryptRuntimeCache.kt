package com.garroro.app.domain.model

import java.io.File

/**
 * Decrypted runtime cache.
 */
data class DecryptRuntimeCache(
    val runtimeDir: File,
    val packageScriptPaths: List<String>,
    val executedInVault: Boolean = false,
    val mainScriptInMemory: String? = null,
)
