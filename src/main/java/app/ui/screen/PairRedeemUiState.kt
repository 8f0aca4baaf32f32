/*
 * Immutable snapshot of the pair-code form; defaults give empty input, both flags false, no lookup
 * and no error.
 */
package app.ui.screen

import pair.PairLookupResult

data class PairRedeemUiState(
    val codeInput: String = "",
    val lookingUp: Boolean = false,
    val redeeming: Boolean = false,
    val lookup: PairLookupResult? = null,
    val error: String? = null
)
