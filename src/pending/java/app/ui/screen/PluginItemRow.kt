/*
 * Renders one transfer target as a full-width list row with its name and description. A tap sends
 * that target, together with the icon bytes and plugin name fixed at construction, through the
 * ShareController's sendPackage.
 */
package app.ui.screen

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ListItem
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.transfer.TransferTarget
import java.util.ArrayList

class PluginItemRow(
    private val plugins: ArrayList<TransferTarget>,
    private val theme: ShareController,
    private val iconBytes: ByteArray,
    private val pluginName: String,
    private val enabledState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        val plugin = plugins[index]
        // This value is read during composition, so a change to enabledState recomposes the row
        // and switches whether it accepts taps.
        val supportsSearch = enabledState.value
        // Padding comes after clickable, so taps on the 8dp side margins also count.
        ListItem(
            headlineContent = { Text(plugin.name) },
            modifier = Modifier
                .fillMaxWidth()
                .clickable(enabled = supportsSearch) { theme.sendPackage(plugin, iconBytes, pluginName) }
                .padding(horizontal = 8.dp),
            supportingContent = { Text(plugin.description) }
        )
    }
}
