/*
 * Draws a star button that shows a filled or an outlined star from the caller's checked flag, and
 * runs a short shrink-and-restore pulse on each tap. The toggle keeps no checked state of its own:
 * onToggle reports the tap, and the icon changes only when the caller passes a new checked value.
 * The outline vector is built once, on first use, and every instance shares it.
 */
package app.ui.devicemgmt

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.ui.theme.StarActiveColor
import app.ui.theme.StarInactiveColor

@Composable
fun StarToggle(
    checked: Boolean,
    onToggle: () -> Unit,
    modifier: Modifier = Modifier,
    boxSize: Dp = 28.dp,
    iconSize: Dp = 18.dp
) {
    // pressed sets the scale target, and the finish listener clears it again, so one tap animates
    // from 1.0 to 0.8 over 120 ms and then back to 1.0 over another 120 ms.
    var pressed by remember { mutableStateOf(false) }
    // Briefly shrink on tap, then spring back once the animation finishes
    val scale by animateFloatAsState(
        targetValue = if (pressed) 0.8f else 1.0f,
        animationSpec = tween(120),
        label = "starScale",
        finishedListener = { pressed = false }
    )
    // indication is null, so a tap shows no ripple and the scale pulse is the only press feedback.
    // The remembered interaction source lasts as long as this composable.
    Box(
        modifier = modifier
            .size(boxSize)
            .scale(scale)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = {
                    onToggle()
                    pressed = true
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        // Icon, content description and tint all follow checked, so the accessibility text always
        // matches the star that is drawn.
        Icon(
            imageVector = if (checked) Icons.Filled.Star else outlineStar,
            contentDescription = if (checked) "取消星标" else "星标置顶",
            modifier = Modifier.size(iconSize),
            tint = if (checked) StarActiveColor else StarInactiveColor
        )
    }
}

/**
 * Built on first access and then reused. It is drawn in a 24 by 24 viewport that matches its 24 dp
 * size, with a black fill that the Icon tint recolors.
 */
private val outlineStar: ImageVector by lazy {
    ImageVector.Builder(
        "Outlined.StarOutline",
        24.dp, 24.dp, 24f, 24f
    ).addPath(
        pathData = PathBuilder().apply {
            moveTo(22f, 9.24f)
            lineToRelative(-7.19f, -0.62f)
            lineTo(12f, 2f)
            lineTo(9.19f, 8.63f)
            lineTo(2f, 9.24f)
            lineToRelative(5.46f, 4.73f)
            lineTo(5.82f, 21f)
            lineTo(12f, 17.27f)
            lineTo(18.18f, 21f)
            lineToRelative(-1.63f, -7.03f)
            lineTo(22f, 9.24f)
            close()
            moveTo(12f, 15.4f)
            lineToRelative(-3.76f, 2.27f)
            lineToRelative(1f, -4.28f)
            lineToRelative(-3.32f, -2.88f)
            lineToRelative(4.38f, -0.38f)
            lineTo(12f, 6.1f)
            lineToRelative(1.71f, 4.04f)
            lineToRelative(4.38f, 0.38f)
            lineToRelative(-3.32f, 2.88f)
            lineToRelative(1f, 4.28f)
            lineTo(12f, 15.4f)
            close()
        }.nodes,
        fill = SolidColor(Color.Black)
    ).build()
}
