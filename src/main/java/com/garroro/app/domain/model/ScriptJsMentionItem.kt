/*
 * Pairs a base name used in mentions with the file name shown.
 */
package com.garroro.app.domain.model

data class ScriptJsMentionItem(
    val baseNameForMention: String,
    val displayFileName: String
)
