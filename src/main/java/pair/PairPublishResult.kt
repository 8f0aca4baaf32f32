/*
 * Code and its expiry in epoch seconds, returned after a successful publish.
 */
package pair

data class PairPublishResult(
    val code: String,
    val expiresAtEpochSec: Long,
)
