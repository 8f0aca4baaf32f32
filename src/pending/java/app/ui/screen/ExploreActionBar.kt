/*
 * Renders a vertically centered row of two text buttons whose taps forward to the presenter, one
 * calling stopAll and the other continueRun.
 */
package app.ui.screen

import androidx.compose.foundation.layout.Row
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class ExploreActionBar(
    val presenter: ExploreViewModel3
) {
    @Composable
    operator fun invoke() {
        Row(verticalAlignment = Alignment.CenterVertically) {
            TextButton(onClick = { presenter.stopAll() }, content = stopAllButtonLambda)
            TextButton(onClick = { presenter.continueRun() }, content = continueButtonLambda)
        }
    }
}
