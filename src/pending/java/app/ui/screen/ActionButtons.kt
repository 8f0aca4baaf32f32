/*
 * Draws a vertically centred row of two action buttons as a composable function object: the first
 * button asks uuidGenerator to regenerate, and the second copies into the clipboard state given at
 * construction.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

internal class ActionButtons(
    private val uuidGenerator: UuidGenerator,
    private val clipboard: UsagePanelState,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            ActionButton(
                onClick = { uuidGenerator.regenerate() },
                content = ButtonLambdas.primaryButtonContent,
            )
            ActionButton(
                onClick = { uuidGenerator.copyTo(clipboard) },
                content = ButtonLambdas.secondaryButtonContent,
            )
        }
    }
}
