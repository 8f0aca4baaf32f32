package app.ui.workspace

import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

/** The workspace's frosted card: a rounded, mostly opaque white surface, with a drop shadow when [shadow] is set. */
@Composable
fun WorkspaceGlassSurface(
    modifier: Modifier = Modifier,
    cornerRadius: Dp = 16.dp,
    shadow: Boolean = false,
    elevation: Dp = 0.dp,
    containerColor: Color = Color.White.copy(alpha = 0.92f),
    content: @Composable () -> Unit,
) {
    Surface(
        modifier = modifier,
        shape = RoundedCornerShape(cornerRadius),
        color = containerColor,
        tonalElevation = elevation,
        shadowElevation = if (shadow) elevation else 0.dp,
        content = content,
    )
}
