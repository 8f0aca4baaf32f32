/*
 * A 14.dp delete Icon tinted LogColors.colorTone14, whose content description is read by
 * accessibility services.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.workspace.LogColors

/**
 * A no-argument composable, which matches IconButton's content slot rather than a RowScope button
 * slot.
 */
val DeleteButtonLambda: @Composable () -> Unit = {
    Icon(
        imageVector = Icons.Default.Delete,
        contentDescription = "删除",
        modifier = Modifier.size(14.dp),
        tint = LogColors.colorTone14
    )
}
