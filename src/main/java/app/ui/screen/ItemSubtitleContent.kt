/*
 * Shows a row's source and updated label as a single text, joined by a middle dot.
 */
package app.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

internal class ItemSubtitleContent(
    private val row: ExploreMapViewModel.Row
) {

    @Composable
    operator fun invoke() = Text(
        text = "${row.source} · ${row.updatedLabel}"
    )
}
