/*
 * Closed set of script outcomes: a boolean Value, or Failed or Malformed carrying a text detail.
 */
package com.garroro.app.service.scriptprocess

sealed class ScriptResult {
    data class Value(val value: Boolean) : ScriptResult()
    data class Failed(val detail: String) : ScriptResult()
    data class Malformed(val detail: String) : ScriptResult()
}
