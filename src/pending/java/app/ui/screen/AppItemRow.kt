/*
 * Compose content for one app list row that shows the app's label and package name. Tapping the
 * row runs a ResetFieldsAction built from the item and the shared selection and refresh states.
 */
package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.ui.unit.dp

// 应用列表中的一行：应用名与包名，点击后选中该应用
class AppItemRow(
    private val items: List<App>,
    private val selectedState: MutableState<App?>,
    private val refreshState: MutableState<Boolean>
) {
    @Composable
    fun LazyItemScope.Content(index: Int) {
        // index must lie within items, or the lookup throws.
        val item = items[index]
        // Remembered per selection state and item, so the click handler is rebuilt only when
        // either of them changes.
        val select = remember(selectedState, item) {
            ResetFieldsAction(item, selectedState, refreshState)
        }
        // clickable comes before padding, so the padded area is part of the tap target.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clickable(onClick = select)
                .padding(horizontal = 12.dp, vertical = 10.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(item.label, style = MaterialTheme.typography.bodyMedium)
            Text(
                item.packageName,
                color = MaterialTheme.colorScheme.onSurfaceVariant,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}
