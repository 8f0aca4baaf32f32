/*
 * Result of validating a request: either the accepted request or an error code with detail text.
 */
package com.garroro.app.service.scriptprocess

sealed class ValidationResult {
    data class Valid(val request: AutomationBridgeRequest) : ValidationResult()
    data class Invalid(val code: Int, val detail: String) : ValidationResult()
}
