/*
 * Ticks the pair-code dialog's countdown down by one second at a time in the view model's state.
 * The loop stops when the scope is cancelled or the dialog is missing or hidden, or it stops after
 * the count reaches zero.
 */
package app.ui.screen

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.isActive

/**
 * 配对码弹窗内的客户端倒计时：从 countdownSec 起每秒 -1，到 0 时标记 expired=true。
 */
internal suspend fun pairCodeCountdown(viewModel: DeviceManagementViewModel, scope: CoroutineScope) {
    while (scope.isActive) {
        delay(1000)

        val current = viewModel.state.value.pairCodeDialog
        // Hiding or clearing the dialog ends the countdown without marking it expired.
        if (current == null || !current.visible) return

        val next = current.countdownSec - 1
        // E.g. countdownSec 1 gives next 0, so it is stored as 0 with expired set; a count already
        // at 0 or below is clamped the same way.
        if (next <= 0) {
            viewModel.state.update {
                it.copy(
                    pairCodeDialog = current.copy(
                        countdownSec = 0,
                        expired = true,
                    )
                )
            }
            return
        } else {
            // Copies the dialog read before this tick, so other dialog fields keep the values seen
            // at that read.
            viewModel.state.update {
                it.copy(
                    pairCodeDialog = current.copy(
                        countdownSec = next,
                    )
                )
            }
        }
    }
}
