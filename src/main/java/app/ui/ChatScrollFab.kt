/*
 * Two round 36 dp icon buttons float over the chat: one shows the scroll-to-bottom icon and the
 * other the previous-command icon. Both use surface and onSurface colors from the current Material
 * theme and a 4 dp circular shadow. chatScrollFabPadding supplies their 12 dp end inset and a
 * caller-chosen bottom inset.
 */
package app.ui

import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

@Composable
fun ChatScrollFab(onClick: () -> Unit, modifier: Modifier) {
    val colorScheme = MaterialTheme.colorScheme
    // Arguments are positional: enabled is true, no interaction source is given, and the caller's
    // modifier sits outermost, before the shadow and size.
    FilledIconButton(
        onClick,
        modifier.shadow(4.dp, CircleShape).size(36.dp),
        true,
        CircleShape,
        IconButtonDefaults.filledIconButtonColors(colorScheme.surface, colorScheme.onSurface),
        null,
        ChatComposables.scrollToBottomComposable
    )
}

@Composable
fun ChatScrollFabSecondary(onClick: () -> Unit, modifier: Modifier) {
    val colorScheme = MaterialTheme.colorScheme
    FilledIconButton(
        onClick,
        modifier.shadow(4.dp, CircleShape).size(36.dp),
        true,
        CircleShape,
        IconButtonDefaults.filledIconButtonColors(colorScheme.surface, colorScheme.onSurface),
        null,
        ChatComposables.previousCommandComposable
    )
}

fun Modifier.chatScrollFabPadding(bottom: Dp): Modifier = padding(end = 12.dp, bottom = bottom)
