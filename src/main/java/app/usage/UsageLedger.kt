package app.usage

import android.util.Log
import com.garroro.app.data.remote.dto.DeepSeekUsage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Records LLM token usage reported by the server in its `usage` block.
 *
 * Calls without a `usage` block, or with no prompt and no completion tokens, are not recorded.
 * Recording is fire-and-forget on its own scope; a failed insert is logged and swallowed.
 */
class UsageLedger(private val dao: UsageDao) {
    // Scope for fire-and-forget ledger writes.
    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    fun record(usage: DeepSeekUsage?, model: String, feature: String) {
        // Skips when usage is missing or neither count is positive; one positive count is enough,
        // so prompt 120 with completion 0 is still recorded.
        if (usage == null || (usage.promptTokens <= 0 && usage.completionTokens <= 0)) return
        val modelName = model.ifBlank { "unknown" }
        // The other count may still be negative here, so both are clamped: prompt -3 with
        // completion 50 is stored as 0 and 50.
        val promptTokens = usage.promptTokens.coerceAtLeast(0)
        val completionTokens = usage.completionTokens.coerceAtLeast(0)
        // Returns before the insert runs; createdAtMs is read inside the coroutine, at write time.
        scope.launch {
            runCatching {
                dao.insert(
                    UsageRecordEntity(
                        createdAtMs = System.currentTimeMillis(),
                        provider = "deepseek",
                        model = modelName,
                        promptTokens = promptTokens,
                        completionTokens = completionTokens,
                        feature = feature,
                    )
                )
            }
                .onFailure { e -> Log.e(UNIT_TAG, "record failed: " + e.message) }
        }
    }

    /** Tokens recorded at or after [sinceMs]. */
    suspend fun countSince(sinceMs: Long): Long = dao.countSince(sinceMs)

    companion object {
        private const val UNIT_TAG = "UsageLedger"
    }
}
