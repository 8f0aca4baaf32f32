/*
 * Sealed set of explore call outcomes: content with token usage and model, a remote error marked
 * retryable or not, or a network error.
 */
package com.garroro.app.data.explore

sealed interface ExploreResult {

    data class Success(
        val content: String,
        val tokensIn: Long,
        val tokensOut: Long,
        val model: String
    ) : ExploreResult

    data class Remote(
        val message: String,
        val retryable: Boolean
    ) : ExploreResult

    data class Network(
        val message: String
    ) : ExploreResult
}
