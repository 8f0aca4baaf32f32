/*
 * Server metadata for a code; sha256 and sizeBytes match the expectations downloadPackage takes.
 */
package pair

data class PairLookupResult(
    val appName: String,
    val author: String,
    val expiresAtEpochSec: Long,
    val sha256: String,
    val sizeBytes: Long,
)
