package icons

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Delete
import androidx.compose.ui.graphics.vector.ImageVector

/** Icons of the plugin marketplace's buttons. */
object AppIcons {
    fun uninstall(): ImageVector = Icons.Outlined.Delete
}
