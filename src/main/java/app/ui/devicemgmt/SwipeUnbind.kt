/*
 * Lays a swipe-to-reveal row over an unbind action: the foreground content slides left by up to
 * swipeActionWidth to expose a button that calls onUnbind. The caller owns the open state: drags
 * report open or closed through onOpenChange, and the checked flag passed back snaps the panel
 * into place. The local offset and settle state are reset whenever swipeKey changes.
 */
package app.ui.devicemgmt

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.LinkOff
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.ui.theme.SwipeActionColor
import kotlin.math.roundToInt

val swipeActionWidth = 64.dp

/** The same width in dp as a plain float, the field the device row's snap-back frame reads. */
@JvmField
val swipeDistance: Float = swipeActionWidth.value

@Composable
fun SwipeUnbindRow(
    swipeKey: String,
    checked: Boolean,
    onOpenChange: (Boolean) -> Unit,
    onUnbind: () -> Unit,
    modifier: Modifier,
    content: @Composable () -> Unit
) {
    val density = LocalDensity.current
    // Drag deltas arrive in pixels, so the limit is converted from dp using the current density:
    // at density 2, the 64 dp panel is 128 px.
    val actionWidthPx = with(density) { swipeActionWidth.toPx() }
    var offsetX by remember(swipeKey) { mutableFloatStateOf(0f) }
    // settled records whether the current drag has passed the halfway point, and onDragEnd uses it
    // to pick the snap target.
    var settled by remember(swipeKey) { mutableStateOf(false) }
    // The drawn offset follows offsetX through an animation, so both drags and snaps move smoothly
    // instead of jumping.
    val animatedOffset by animateFloatAsState(offsetX, label = "deviceSwipe")
    val shape = RoundedCornerShape(12.dp)

    // Snap the panel to the open or closed position whenever the open state changes
    LaunchedEffect(checked, actionWidthPx) {
        settled = checked
        offsetX = if (checked) -actionWidthPx else 0f
    }

    Box(modifier = modifier.fillMaxWidth().clip(shape)) {
        // The back layer fills the row in the action color. Its end-aligned button is exactly
        // swipeActionWidth wide, so a fully open panel uncovers all of it.
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(SwipeActionColor),
            contentAlignment = Alignment.CenterEnd
        ) {
            Box(
                modifier = Modifier
                    .width(swipeActionWidth)
                    .fillMaxHeight()
                    .clickable(onClick = onUnbind),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    imageVector = Icons.Filled.LinkOff,
                    contentDescription = "解除绑定",
                    modifier = Modifier.size(20.dp),
                    tint = Color.White
                )
            }
        }
        // The white, clipped foreground covers the action layer while the panel is closed.
        Box(
            modifier = Modifier
                .offset { IntOffset(animatedOffset.roundToInt(), 0) }
                .fillMaxWidth()
                .clip(shape)
                .background(Color.White)
                .pointerInput(swipeKey, checked) {
                    // The gesture block restarts when swipeKey or checked changes. Each drag is
                    // clamped to the range from minus actionWidthPx to 0. At 128 px, an offset of
                    // -64 or beyond counts as open, and that state is reported on every move.
                    detectHorizontalDragGestures(
                        onDragEnd = { offsetX = if (settled) -actionWidthPx else 0f }
                    ) { _, dragAmount ->
                        offsetX = (offsetX + dragAmount).coerceIn(-actionWidthPx, 0f)
                        settled = offsetX <= -actionWidthPx / 2
                        onOpenChange(settled)
                    }
                }
        ) {
            content()
            // The overlay is composed after content, so it lies on top and takes the taps. The
            // panel closes only once the caller passes checked as false.
            if (checked) {
                // While open, a tap on the content closes the panel instead of reaching the content
                Box(
                    modifier = Modifier.matchParentSize().clickable(
                        interactionSource = remember(swipeKey) { MutableInteractionSource() },
                        indication = null,
                        onClick = { onOpenChange(false) }
                    )
                )
            }
        }
    }
}
