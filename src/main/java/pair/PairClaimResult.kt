package pair

/** What a claim of a code on this installation returns. */
data class PairClaimResult(
    val appId: String,
    val packageName: String,
    val author: String,
    val downloadCount: Long,
)
