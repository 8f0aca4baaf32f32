/*
 * Draws a one-row header with a back button, a title block, and then refresh and add-device
 * buttons. The title block stacks the heading and a version badge above a status dot, the status
 * text and the online count. The function holds no state. Each button only forwards its click to
 * the caller's callback, and the icons come from ButtonLambdas.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors

/**
 * version and status have defaults, so callers that pass only the count and the three callbacks
 * get the default badge and status text.
 */
@Composable
fun DeviceScreen(
    onlineCount: Int,
    onBack: () -> Unit,
    onRefresh: () -> Unit,
    onAddDevice: () -> Unit,
    modifier: Modifier = Modifier,
    version: String = "v2.4.1",
    status: String = "运行中"
) {
    // fillMaxWidth(1.0f) lets the weighted Column below take whatever width the three buttons
    // leave.
    Row(
        modifier = modifier.fillMaxWidth(1.0f).padding(8.dp, 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(
            onClick = onBack,
            content = ButtonLambdas.backButton
        )
        // weight(1f, fill = true) pushes the refresh and add buttons to the right end of the row.
        Column(
            modifier = Modifier.weight(1.0f, true)
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = "设备管理",
                    color = LogColors.colorTone5,
                    fontSize = 17.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // The padding before clip spaces the badge away from the title, and the padding
                // after background insets the text inside the rounded tinted pill.
                Text(
                    text = version,
                    modifier = Modifier
                        .padding(start = 6.dp)
                        .clip(RoundedCornerShape(6.dp))
                        .background(LogColors.colorTone3)
                        .padding(6.dp, 2.dp),
                    color = LogColors.colorTone1,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.SemiBold
                )
            }
            Row(
                modifier = Modifier.padding(top = 2.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Status indicator dot
                Box(
                    Modifier
                        .size(6.dp)
                        .clip(CircleShape)
                        .background(LogColors.colorTone8)
                )
                // With onlineCount 3 and the default status, this reads 运行中 · 3台在线: the status, a
                // middle dot, then the count.
                Text(
                    text = "$status · ${onlineCount}台在线",
                    modifier = Modifier.padding(start = 5.dp),
                    color = LogColors.colorTone6,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        }
        IconButton(
            onClick = onRefresh,
            content = ButtonLambdas.refreshButton
        )
        // Only this button gets a fixed 36.dp size, a 10.dp rounded clip and a colorTone1 fill.
        IconButton(
            onClick = onAddDevice,
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(LogColors.colorTone1),
            content = ButtonLambdas.addDeviceButtonLambda
        )
    }
}
