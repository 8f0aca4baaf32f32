package app.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector

/** 工具的强调图标与颜色。 */
data class ToolAccent(
    val icon: ImageVector,
    val color: Color,
)
