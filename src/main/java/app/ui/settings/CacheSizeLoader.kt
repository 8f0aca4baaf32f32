/*
 * Calls onStart, counts ledger records from the last seven days, then writes either an empty-state
 * label or a formatted summary into sizeState.
 */
package app.ui.settings

import androidx.compose.runtime.MutableState
import app.usage.UsageLedger

suspend fun loadCacheSize(onStart: () -> Unit, repository: UsageLedger, sizeState: MutableState<String>) {
    onStart()
    // 7*24*60*60 = 604,800 seconds, and multiplying by 1000L gives 604,800,000 ms as a Long.
    val windowMs = 7 * 24 * 60 * 60 * 1000L
    val count = repository.countSince(System.currentTimeMillis() - windowMs)
    // Zero or negative counts both show the empty-state text.
    sizeState.value =
        if (count <= 0) {
            "还没有用量记录"
        } else {
            "近 7 天 ${TokenFormatter.monetaryLabel(count)}"
        }
}
