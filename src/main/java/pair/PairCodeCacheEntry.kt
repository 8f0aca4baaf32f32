package pair

/**
 * 配对码在本地的缓存条目：配对码与作者/应用信息保存在 SharedPreferences 中。
 */
data class PairCodeCacheEntry(
    val appId: String,
    val code: String,
    val expiresAtEpochSec: Long,
    val author: String,
    val appName: String,
    val downloadCount: Long = 0L,
)
