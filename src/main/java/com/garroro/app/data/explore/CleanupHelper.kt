package com.garroro.app.data.explore

/** Signatures of explore events: the parts joined with '|', a null part written as empty. */
object CleanupHelper {
    fun buildSignature(vararg parts: Any?): String = parts.joinToString("|") { it?.toString().orEmpty() }
}
