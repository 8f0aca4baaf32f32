/*
 * Draws one card for an AI task as a pure function of the given payload, keeping no state of its
 * own. renderCapsule builds the header from the kind's title and renderTerminalBadge, draws each
 * step with renderStep, and then shows either the consent prompt or the terminal summary. The
 * user's choices leave only through the onConsent and onManualFallback callbacks, so the caller
 * must supply a new payload for the card to change.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.AutoAwesome
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Error
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garroro.app.domain.model.AiCapsuleConsentState
import com.garroro.app.domain.model.AiCapsulePayload
import com.garroro.app.domain.model.AiCapsuleStep
import com.garroro.app.domain.model.AiCapsuleStepStatus

@Composable
fun AiCapsuleCard(
    payload: AiCapsulePayload,
    onConsent: (String, Boolean) -> Unit,
    onManualFallback: (AiCapsulePayload) -> Unit,
) {
    // The card's background and outline follow the system dark setting rather than the
    // MaterialTheme. The accent colour (onSurface) is shared by the title, the step labels and a
    // successful summary.
    val isDark = isSystemInDarkTheme()
    val accent = MaterialTheme.colorScheme.onSurface
    val terminal = payload.terminal
    val shape = RoundedCornerShape(14.dp)

    // The clip comes before the background and border so that both follow the rounded 14dp shape.
    // The width grows only up to CapsuleMaxWidth.
    Column(
        modifier = Modifier.widthIn(max = CapsuleMaxWidth)
            .clip(shape)
            .background(if (isDark) ColorPalette.surfaceColor else ColorPalette.backgroundColor)
            // Translucent white outline in dark mode
            .border(0.5.dp, if (isDark) Color(0x1FFFFFFF) else ColorPalette.borderColor, shape)
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Icon(Icons.Filled.AutoAwesome, contentDescription = null, modifier = Modifier.size(15.dp), tint = Color(0xFF34C759))
            Spacer(Modifier.width(6.dp))
            // The 1f weight lets the title take the leftover width, which keeps the status badge
            // pinned to the right end of the header.
            Text(
                AiCapsulePayload.titleOf(payload.kind),
                modifier = Modifier.weight(1f),
                color = accent,
                fontSize = 13.sp,
                fontWeight = FontWeight.Bold,
            )
            renderTerminalBadge(payload)
        }

        // Steps are drawn in the order the payload lists them, one row each.
        payload.steps.forEach { step -> renderStep(step, accent) }
        val consent = payload.consent
        // Both checks are needed: once a terminal result exists, the prompt is hidden even if the
        // consent state is still PENDING.
        if (consent.state == AiCapsuleConsentState.PENDING && terminal == null) {
            Text(consent.text, fontSize = 11.sp, color = ColorPalette.highlightColor, modifier = Modifier.padding(top = 2.dp))
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // The callback gets the kind string plus true for confirm or false for
                // cancel, not the payload itself.
                TextButton(onClick = { onConsent(payload.kind, true) }) { Text(consent.confirmText) }
                TextButton(onClick = { onConsent(payload.kind, false) }) { Text(consent.cancelText) }
            }
        }
        if (terminal != null) {
            // A failed result shows its summary in the danger colour instead of the accent.
            val summaryColor = if (terminal.success) accent else ColorPalette.dangerColor
            Text(terminal.summary, fontSize = 12.sp, color = summaryColor, modifier = Modifier.padding(top = 2.dp))
            // The manual-fallback button appears only after a terminal result whose manualFallback
            // flag is set, and it hands back the whole payload.
            if (terminal.manualFallback) {
                TextButton(onClick = { onManualFallback(payload) }) { Text("手动选择") }
            }
        }
    }
}

@Composable
fun renderTerminalBadge(payload: AiCapsulePayload) {
    val terminal = payload.terminal
    // Cases are checked in order: terminal success, then any terminal failure, then any RUNNING
    // step, otherwise waiting. For example, with no terminal and steps [DONE, DONE], the badge
    // shows the waiting label, not the finished one.
    val (label, color) = when {
        terminal != null && terminal.success -> "完成" to ColorPalette.successColor
        terminal != null -> "失败" to ColorPalette.dangerColor
        payload.steps.any { it.status == AiCapsuleStepStatus.RUNNING } -> "进行中" to ColorPalette.accentColor
        else -> "等待中" to ColorPalette.highlightColor
    }
    // The pill reuses the label colour at 12% alpha for its fill, so text and background always
    // match.
    Text(
        text = label,
        fontSize = 11.sp,
        color = color,
        modifier = Modifier.clip(CircleShape)
            .background(color.copy(alpha = 0.12f))
            .padding(horizontal = 8.dp, vertical = 2.dp),
    )
}

@Composable
fun renderStep(step: AiCapsuleStep, textColor: Color) {
    // Each status maps to one colour, which tints that status's indicator drawn below.
    val color = when (step.status) {
        AiCapsuleStepStatus.PENDING -> ColorPalette.shadowColor
        AiCapsuleStepStatus.RUNNING -> ColorPalette.accentColor
        AiCapsuleStepStatus.DONE -> ColorPalette.successColor
        AiCapsuleStepStatus.FAILED -> ColorPalette.dangerColor
    }
    // Only a FAILED step recolours its label; every other status uses the caller's textColor.
    val labelColor = if (step.status == AiCapsuleStepStatus.FAILED) ColorPalette.dangerColor else textColor
    Row(verticalAlignment = Alignment.CenterVertically) {
        // A fixed 13dp slot holds indicators of 9, 11 or 13dp, so labels line up whatever the
        // status.
        Box(modifier = Modifier.size(13.dp), contentAlignment = Alignment.Center) {
            when (step.status) {
                AiCapsuleStepStatus.PENDING -> Box(Modifier.size(9.dp).border(1.dp, color, CircleShape))
                AiCapsuleStepStatus.RUNNING -> CircularProgressIndicator(
                    modifier = Modifier.size(11.dp),
                    color = color,
                    strokeWidth = 1.5.dp,
                )
                AiCapsuleStepStatus.DONE -> Icon(Icons.Filled.CheckCircle, contentDescription = null, modifier = Modifier.size(13.dp), tint = color)
                AiCapsuleStepStatus.FAILED -> Icon(Icons.Filled.Error, contentDescription = null, modifier = Modifier.size(13.dp), tint = color)
            }
        }
        Spacer(Modifier.width(6.dp))
        val labelStyle = TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Bold)
        // A running step's label goes through renderShimmerText with the same bold 12sp style,
        // while other statuses get a plain single-line Text.
        if (step.status == AiCapsuleStepStatus.RUNNING) renderShimmerText(step.label, labelStyle, textColor)
        else Text(step.label, color = labelColor, maxLines = 1, style = labelStyle)
        // The detail text takes weight without filling, so it shrinks and ellipsizes when space
        // runs short. A blank detail gets a weighted Spacer instead, and either way the row takes
        // up the remaining width.
        if (step.detail.isNotBlank()) {
            Spacer(Modifier.width(6.dp))
            Text(
                step.detail,
                modifier = Modifier.weight(1f, fill = false),
                fontSize = 11.sp,
                color = ColorPalette.highlightColor,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        } else {
            Spacer(Modifier.weight(1f))
        }
    }
}
