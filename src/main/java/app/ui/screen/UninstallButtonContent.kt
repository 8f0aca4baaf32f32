/*
 * Content for an uninstall button: either a small progress spinner or the uninstall icon, followed
 * by the label text.
 */
package app.ui.screen

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import icons.AppIcons

internal class UninstallButtonContent(
    private val showIcon: Boolean
) {

    @Composable
    operator fun invoke() {
        // When true, this draws a 16dp spinner with a 2dp stroke and a 6dp end gap. When false, it
        // draws the uninstall icon with a 4dp end gap.
        if (showIcon) {
            CircularProgressIndicator(
                modifier = Modifier.padding(end = 6.dp).size(16.dp),
                strokeWidth = 2.dp
            )
        } else {
            Icon(AppIcons.uninstall(), null, Modifier.padding(end = 4.dp))
        }
        // The label comes after both branches, so it is shown in either state.
        Text(text = "卸载")
    }
}
