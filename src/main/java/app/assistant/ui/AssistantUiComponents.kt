/*
 * Draws the assistant status row: a small animated status dot plus a clickable card with status
 * text and a hint. LeaseRow reads the mode from the AssistantState, picks colors and texts from
 * it, and hands the mode and color to AssistantFaceIndicator. The indicator reads the system
 * animator duration scale to decide whether and how fast the ON dot pulses. Both click and long
 * click lead to the same details callback.
 */
package app.assistant.ui

import android.provider.Settings
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import app.helper.ConnectionViewModel.AssistantMode
import app.helper.ConnectionViewModel.AssistantState
import kotlin.math.roundToLong

/**
 * Shared Compose pieces for the assistant status row.
 */
object AssistantUiComponents {
    /**
     * Amber tone used for ON_WARNING in both the dot and the status text, so the two stay in sync.
     */
    val accentColor = Color(0xFFB26A00)

    /**
     * JvmStatic with JvmName lets Java callers reach this as a plain static method of the object
     * under this name.
     */
    @JvmStatic
    @JvmName("AssistantFaceIndicator")
    @Composable
    fun AssistantFaceIndicator(
        mode: AssistantMode,
        color: Color,
        modifier: Modifier
    ) {
        // The scale is read once per context via remember, so a changed system setting is only
        // seen after the context changes or the indicator re-enters composition.
        val context = LocalContext.current
        val animatorDurationScale = remember(context) {
            runCatching {
                Settings.Global.getFloat(
                    context.contentResolver,
                    Settings.Global.ANIMATOR_DURATION_SCALE
                )
            }.getOrNull()
        }.let { value ->
            if (value == null || value.isNaN() || value.isInfinite() || value < 0f) 1f else value
        }
        // Scales a 1600 ms half-cycle by the system setting: scale 0.5 gives 800 ms, 1.5 gives
        // 2400 ms, and 0 gives 0, which turns breathing off below.
        val breathingDuration = if (animatorDurationScale == 0f) {
            0
        } else {
            (1600L * animatorDurationScale)
                .roundToLong()
                .coerceAtLeast(0L)
                .toInt()
        }
        // Only the active face breathes, and only while animations are enabled.
        val alpha = if (mode == AssistantMode.ON && breathingDuration > 0) {
            // With RepeatMode.Reverse the alpha goes 0.35 to 1 and back, so one full pulse takes
            // twice breathingDuration, 3200 ms at scale 1.
            rememberInfiniteTransition(label = "assistant-face").animateFloat(
                initialValue = 0.35f,
                targetValue = 1f,
                animationSpec = infiniteRepeatable(
                    animation = tween(breathingDuration, easing = LinearEasing),
                    repeatMode = RepeatMode.Reverse
                ),
                label = "assistant-face-alpha"
            ).value
        } else {
            // Any non-ON mode, or ON with animations off, is drawn fully opaque.
            1f
        }
        // The caller's modifier comes first and the size is fixed at 14 dp, so the radius is 7 dp.
        Canvas(modifier = modifier.size(14.dp)) {
            val radius = size.minDimension / 2f
            when (mode) {
                AssistantMode.ON -> {
                    // Filled dot of about 4.2 dp radius whose alpha carries the breathing
                    // animation.
                    drawCircle(color, 0.6f * radius, alpha = alpha)
                }
                AssistantMode.OFF -> {
                    // Hollow ring at 55 percent of the radius, dimmed to 70 percent alpha, marks
                    // the disabled state.
                    drawCircle(
                        color,
                        radius * 0.55f,
                        alpha = 0.7f,
                        style = Stroke(width = 1.5.dp.toPx())
                    )
                }
                // Warning draws the solid dot plus an outer ring near the edge, so it reads as ON
                // with an extra alert mark.
                AssistantMode.ON_WARNING -> {
                    drawCircle(color, 0.6f * radius)
                    drawCircle(
                        color,
                        radius * 0.92f,
                        style = Stroke(width = 1.5.dp.toPx())
                    )
                }
            }
        }
    }

    /**
     * combinedClickable is an experimental foundation API, hence the opt-in.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun LeaseRow(
        lease: AssistantState,
        modifier: Modifier = Modifier,
        onShowDetails: () -> Unit
    ) {
        val mode = lease.status.mode
        val colors = MaterialTheme.colorScheme
        // A when expression without else, so every AssistantMode must map to a color here or this
        // stops compiling.
        val indicatorColor = when (mode) {
            AssistantMode.OFF -> colors.outline
            AssistantMode.ON -> colors.primary
            AssistantMode.ON_WARNING -> accentColor
        }
        val statusText = StatusMessages.stateMessage(lease)
        // The hint differs only for OFF, pointing to how to enable instead of to details.
        val tip = if (mode == AssistantMode.OFF) {
            "轻点或长按查看如何启用"
        } else {
            "轻点或长按查看详情"
        }
        // Clip comes before background and click handling so both the fill and the press ripple
        // keep the rounded corners, and padding follows the click modifier so the padded area is
        // still touchable; the content description makes accessibility services read the status
        // text.
        Row(
            modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(12.dp))
                .background(colors.surfaceContainerLowest)
                .combinedClickable(
                    onClickLabel = "查看后台屏详情",
                    onLongClickLabel = "查看后台屏详情",
                    onLongClick = onShowDetails,
                    onClick = onShowDetails
                )
                .padding(12.dp, 8.dp)
                .semantics { contentDescription = statusText },
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Passes an empty Modifier, since the indicator's modifier parameter has no default.
            AssistantFaceIndicator(mode, indicatorColor, Modifier)
            Spacer(Modifier.width(10.dp))
            // The weighted column takes the remaining width after the dot and spacer.
            Column(Modifier.weight(1f)) {
                Text(
                    statusText,
                    color = if (mode == AssistantMode.ON_WARNING) accentColor else colors.onSurface,
                    style = MaterialTheme.typography.labelLarge
                )
                Text(
                    tip,
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
    }
}
