/*
 * Shows a row's title on a single line and cuts off any overflow with an ellipsis, so that long
 * titles never wrap to a second line.
 */
package app.ui.screen

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.style.TextOverflow

internal class ItemTitleContent(
    private val row: ExploreMapViewModel.Row
) {

    @Composable
    operator fun invoke() = Text(
        text = row.title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
