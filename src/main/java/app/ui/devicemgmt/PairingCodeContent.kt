/*
 * Lays out the pairing dialog body: a title and hint, one large box per digit of the pairing code,
 * a status line showing either the countdown or an expired notice, and a cancel/refresh button
 * pair. All content comes from PairCodeDialogState and the two callbacks. Nothing here keeps state
 * or counts down, so the screen only changes when the caller passes a new state.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.PairCodeDialogState
import app.ui.workspace.LogColors

/**
 * The two buttons invoke onCancel and onRefresh directly. PairingDialog passes its onDismiss as
 * onCancel.
 */
@Composable
internal fun PairingCodeContent(
    pairingState: PairCodeDialogState,
    onCancel: () -> Unit,
    onRefresh: () -> Unit,
) {
    Column(
        modifier = Modifier.padding(horizontal = 20.dp, vertical = 18.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Text("设备配对", color = LogColors.textPrimary, fontSize = 16.sp, fontWeight = FontWeight.SemiBold)
        Text(
            text = "在另一台手机上输入此配对码完成绑定",
            color = LogColors.textSecondary,
            fontSize = 12.sp,
            textAlign = TextAlign.Center,
            modifier = Modifier.padding(top = 6.dp, bottom = 16.dp),
        )
        Row(
            modifier = Modifier.padding(bottom = 12.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
        ) {
            // Each digit gets its own 56×72dp box with 10dp gaps, so six digits need 6×56 + 5×10 =
            // 386dp of width. clip comes before background so the fill takes the rounded shape,
            // and the border reuses the same 14dp shape to follow it.
            pairingState.digits.forEach { d ->
                Box(
                    modifier = Modifier
                        .width(56.dp)
                        .height(72.dp)
                        .clip(RoundedCornerShape(14.dp))
                        .background(LogColors.cardBackground)
                        .border(2.dp, LogColors.accent.copy(alpha = 0.15f), RoundedCornerShape(14.dp)),
                    contentAlignment = Alignment.Center,
                ) {
                    Text(
                        text = d.toString(),
                        color = LogColors.accent,
                        fontSize = 36.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                    )
                }
            }
        }
        // expired picks both the message and the error color. Otherwise countdownSec is printed as
        // given, so 45 shows "等待配对中... (45s)".
        Text(
            text = if (pairingState.expired) "配对码已过期，请刷新"
                else "等待配对中... (${pairingState.countdownSec}s)",
            color = if (pairingState.expired) LogColors.errorText else LogColors.textTertiary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium,
            modifier = Modifier.padding(bottom = 16.dp),
        )
        // Both buttons take weight 1f, so they split the row's width evenly after the 8dp gap.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            TextButton(onClick = onCancel, modifier = Modifier.weight(1f)) {
                Text("取消")
            }
            // Refresh is the filled button: clip precedes background, so the accent fill gets 10dp
            // rounded corners instead of square ones.
            TextButton(
                onClick = onRefresh,
                modifier = Modifier
                    .weight(1f)
                    .clip(RoundedCornerShape(10.dp))
                    .background(LogColors.accent),
            ) {
                Text("刷新")
            }
        }
    }
}
