/*
 * Labels a row-content button from the shared showEvidence flag. Reading its value during
 * composition makes the text recompose and switch between its two captions whenever the flag
 * flips.
 */
package app.ui.screen

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

class EvidenceButtonContent(
    private val showEvidence: MutableState<Boolean>,
) {

    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = if (showEvidence.value) "收起证据" else "查看证据",
            style = MaterialTheme.typography.labelSmall,
        )
    }
}
