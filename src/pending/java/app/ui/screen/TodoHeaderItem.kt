/*
 * Draws a section title inside a lazy list item from the header's title, using the given scheme's
 * onSurface color and semibold titleSmall text.
 */
package app.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

@Composable
fun LazyItemScope.TodoHeaderItem(
    header: AutomationBridgeExecutor,
    style: ColorScheme,
) {
    Text(header.title, modifier = Modifier.padding(top = 12.dp, bottom = 8.dp), color = style.onSurface, fontWeight = FontWeight.SemiBold, style = MaterialTheme.typography.titleSmall)
}
