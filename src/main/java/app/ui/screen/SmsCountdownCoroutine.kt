/*
 * Counts countdownSec from 60 down to 1, one step per second, then sets 0.
 */
package app.ui.screen

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

suspend fun PhoneLoginViewModel.smsCountdown() {
    for (i in 60 downTo 1) {
        _uiState.update { it.copy(countdownSec = i) }
        delay(1000L)
    }
    _uiState.update { it.copy(countdownSec = 0) }
}
