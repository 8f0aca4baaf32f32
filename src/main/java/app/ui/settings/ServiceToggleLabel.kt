/*
 * Supplies the floating-ball button label, switching to the restart text while the service runs.
 */
package app.ui.settings

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable

@Composable
fun ServiceToggleLabel(serviceRunning: Boolean) {
    Text(if (serviceRunning) "重启" else "启动")
}
