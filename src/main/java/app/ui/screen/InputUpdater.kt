/*
 * Text-change handler that writes the typed value into the console view model's state. Each branch
 * reads the current state, builds a changed copy and retries compareAndSet until it succeeds, so
 * an update made by someone else between read and write is not lost.
 */
package app.ui.screen

// kind 0 edits the pairing code (digits only, at most 8); any other kind edits the pack app name.
class InputUpdater(
    val kind: Int,
    val viewModel: ConsoleViewModel,
) : (String) -> Unit {
    override fun invoke(input: String) {
        when (kind) {
            0 -> {
                // Non-digit characters are dropped, so "12-34 56" becomes "123456"; take(8) then
                // keeps at most eight of them.
                val digits = buildString {
                    input.forEach { ch ->
                        if (ch.isDigit()) {
                            append(ch)
                        }
                    }
                }
                while (true) {
                    val current = viewModel.uiState.value
                    val dialog = current.pairRedeemDialog
                    // With no pairing dialog open, next is the same object as current, so the
                    // compareAndSet succeeds and the input is ignored.
                    val next = if (dialog == null) {
                        current
                    } else {
                        // Every edit also clears any earlier error on the dialog.
                        current.copy(
                            pairRedeemDialog = dialog.copy(
                                codeInput = digits.take(8),
                                error = null,
                            ),
                        )
                    }
                    if (viewModel.uiState.compareAndSet(current, next)) {
                        break
                    }
                }
            }

            else -> {
                val dialog = viewModel.uiState.value.shareSheet
                // The name is edited only while the share sheet exists and is idle; a null sheet
                // or a non-idle one ends the call with no change.
                if (dialog?.isIdle != true) return
                while (true) {
                    val current = viewModel.uiState.value
                    // The copy is built from current.shareSheet, read again on each attempt.
                    val sheet = current.shareSheet
                    // Checked again inside the loop because the sheet may have closed or left the
                    // idle state before this attempt.
                    if (sheet?.isIdle != true) return
                    if (
                        viewModel.uiState.compareAndSet(
                            current,
                            current.copy(
                                shareSheet = sheet.copy(packAppName = input),
                            ),
                        )
                    ) {
                        break
                    }
                }
            }
        }
    }
}
