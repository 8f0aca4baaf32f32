/*
 * Holds a pair-code dialog's state: hidden, four '0' digits, 60 seconds, unexpired by default.
 */
package app.ui.screen

data class PairCodeDialogState(
    val visible: Boolean = false,
    val digits: List<Char> = listOf('0', '0', '0', '0'),
    val countdownSec: Int = 60,
    val expired: Boolean = false
)
