/*
 * Provides two small workspace composables: a rounded, clickable chip with an optional leading
 * icon, and a selection action bar that is drawn inside a glass surface only while it is visible.
 * The JvmName annotation fixes the name of the Java-facing class that holds these top-level
 * functions.
 */
@file:JvmName("DeviceWidgetsKt")

package app.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
fun IconLabel(
    label: String,
    color: Color,
    containerColor: Color,
    startIcon: ImageVector?,
    onClick: () -> Unit
) {

    // The clip comes before the background and the clickable, so the fill and the click indication
    // stay inside the rounded corners. The padding comes last, so the clickable area includes it.
    val shape = RoundedCornerShape(10.dp)
    val finalModifier = Modifier
        .clip(shape)
        .background(color = color)
        .clickable(onClick = onClick)
        .padding(horizontal = 14.dp, vertical = 8.dp)

    Row(
        modifier = finalModifier,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The chip's background uses color, while the icon and the text are tinted with
        // containerColor. When startIcon is null, only the text is shown.
        startIcon?.let {
            Icon(
                imageVector = it,
                contentDescription = null,
                modifier = Modifier.padding(end = 5.dp),
                tint = containerColor
            )
        }
        Text(
            text = label,
            color = containerColor,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
    }

}

@Composable
fun SelectionBar(
    selectedCount: Int,
    visible: Boolean,
    onSelectAll: () -> Unit,
    onDelete: () -> Unit,
    onCancel: () -> Unit,
    modifier: Modifier
) {
    // When visible is false nothing is emitted, so the bar takes no space at all. The 0.dp and
    // true arguments are passed to WorkspaceGlassSurface by position.
    if (visible) {
        WorkspaceGlassSurface(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 16.dp, vertical = 12.dp),
            0.dp,
            true,
            content = { SelectionActionBar(selectedCount, onSelectAll, onDelete, onCancel) }
        )
    }
}
