/*
 * Renders a card with three permission rows (accessibility, battery exemption, overlay) and a
 * floating-ball control row, separated by dividers. Each row reads one Boolean flag to pick its
 * subtitle text and whether to offer a settings button, and forwards clicks to the matching
 * callback. The card holds no state of its own, so it changes only when the caller passes new
 * flags.
 */
package app.ui.settings

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/**
 * A true permission flag makes PermissionRow show a check icon instead of a button, so that row's
 * callback cannot be reached until the flag turns false again.
 */
@Composable
fun PermissionCardContent(
    accessibilityEnabled: Boolean,
    onOpenAccessibilitySettings: () -> Unit,
    batteryExempt: Boolean,
    onOpenBatteryExemptionSettings: () -> Unit,
    overlayGranted: Boolean,
    onRequestOverlayPermission: () -> Unit,
    onStartFloatingBall: () -> Unit,
    floatingBallRunning: Boolean
) {
    Card {
        Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.Start) {
            PermissionRow(
                title = "无障碍",
                subtitle = if (accessibilityEnabled) "已开启 · 脚本自动化" else "未开启 · 关键权限",
                enabled = accessibilityEnabled,
                onClick = onOpenAccessibilitySettings
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

            PermissionRow(
                title = "允许后台",
                subtitle = if (batteryExempt) "已豁免 · 后台不易被节流" else "未豁免 · 关键权限 · 建议开启",
                enabled = batteryExempt,
                onClick = onOpenBatteryExemptionSettings
            )
            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

            PermissionRow(
                title = "悬浮窗权限",
                subtitle = if (overlayGranted) "已授予" else "未授予",
                enabled = overlayGranted,
                onClick = onRequestOverlayPermission
            )

            HorizontalDivider(modifier = Modifier.padding(vertical = 8.dp))

            // This row mirrors PermissionRow's layout but keeps its button in both states, because
            // the same button serves to start the floating ball and to start it again.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Column {
                    Text(
                        text = "悬浮球",
                        style = MaterialTheme.typography.bodyLarge
                    )

                    // A stopped ball is coloured with onSurfaceVariant rather than the error
                    // colour, so it is not styled like a missing permission.
                    Text(
                        text = if (floatingBallRunning) "运行中" else "未启动",
                        color = if (floatingBallRunning) MaterialTheme.colorScheme.primary
                        else MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall
                    )
                }

                // Starting the floating ball needs the overlay permission
                Button(onClick = onStartFloatingBall, enabled = overlayGranted) {
                    // While floatingBallRunning is true the label switches to the restart text,
                    // but the click still goes to the same onStartFloatingBall callback.
                    ServiceToggleLabel(floatingBallRunning)
                }
            }

        }
    }

}
