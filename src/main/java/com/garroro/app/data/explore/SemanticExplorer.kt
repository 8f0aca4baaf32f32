package com.garroro.app.data.explore

import android.content.Context
import android.content.SharedPreferences
import java.time.LocalDate
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * The explore assets' semantic interpretation state (which screens are being or waiting to be
 * interpreted, today's AI call budget, coverage and why the last run was skipped), as the assets
 * screen reads it. The budget is the explorer's daily one: calls counted per day in prefs
 * `explorer_driver_prefs` (`dailyDay`, `dailyCalls`) against `dailyLimit` (0..500, 200 when unset).
 */
class SemanticExplorer(context: Context) {

    data class SemanticUiState(
        val screenKey: String? = null,
        val runningIds: List<String> = emptyList(),
        val queuedIds: List<String> = emptyList(),
        val remainingToday: Int = 0,
        val usedToday: Int = 0,
        val coverage: Float? = null,
        val skipReason: String? = null,
    )

    private val prefs: SharedPreferences =
        context.getSharedPreferences("explorer_driver_prefs", Context.MODE_PRIVATE)

    private val _state = MutableStateFlow(budgetState())
    val state: StateFlow<SemanticUiState> = _state.asStateFlow()

    /** Calls stored for an earlier day count as none; a negative stored count reads as 0. */
    private fun budgetState(): SemanticUiState {
        val limit = prefs.getInt("dailyLimit", 200).coerceIn(0, 500)
        val used = if (prefs.getString("dailyDay", null) == LocalDate.now().toString()) {
            prefs.getInt("dailyCalls", 0).coerceAtLeast(0)
        } else {
            0
        }
        return SemanticUiState(remainingToday = (limit - used).coerceAtLeast(0), usedToday = used)
    }
}
