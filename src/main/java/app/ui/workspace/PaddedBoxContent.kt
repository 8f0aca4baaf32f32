/*
 * Wraps caller-supplied composable content in a 48dp circle filled with the given background
 * colour and centres the content inside it. Clipping before background keeps the fill circular.
 */
package app.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

internal class PaddedBoxContent(
    private val backgroundColor: Color,
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        Box(
            modifier = Modifier
                .size(48.dp)
                .clip(CircleShape)
                .background(backgroundColor),
            contentAlignment = Alignment.Center,
        ) {
            // The content is drawn last, so it sits on top of the circle, and it is not clipped to
            // any size of its own.
            content()
        }
    }
}
