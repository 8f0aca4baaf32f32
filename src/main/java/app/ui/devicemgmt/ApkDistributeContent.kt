/*
 * Shows a batch APK install panel with a summary card giving the target device count, a bordered
 * upload area, and two equal-width action buttons. The class keeps no state of its own. invoke()
 * reads the constructor values each time it composes, and button taps go straight to the caller's
 * callbacks.
 */
package app.ui.devicemgmt

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Android
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors

class ApkDistributeContent(
    val deviceCount: Int,
    val onPrimaryClick: () -> Unit,
    val onSecondaryClick: () -> Unit
) {
    /**
     * Because invoke is an operator, an instance is called like a composable. For example,
     * ApkDistributeContent(3, a, b)() shows the subtitle "将分发到 3 台设备".
     */
    @Composable
    operator fun invoke() {
        Column(
            Modifier.padding(16.dp),
            Arrangement.Top,
            Alignment.Start
        ) {
            // deviceCount is put into the subtitle unchanged, so a count of 0 or a negative count
            // is shown exactly as passed.
            SummaryCard(
                title = "批量安装 APK",
                subtitle = "将分发到 $deviceCount 台设备",
                icon = Icons.Filled.Android,
                backgroundColor = LogColors.colorTone5,
                iconColor = LogColors.colorTone6
            )
            // Modifier order matters here. clip comes before border and clickable, so the press
            // ripple stays inside the 10.dp rounded corners. The last vertical padding sits inside
            // the border, so it spaces the icon and text away from the outline.
            Box(
                Modifier
                    .fillMaxWidth()
                    .padding(top = 12.dp)
                    .clip(RoundedCornerShape(10.dp))
                    .border(2.dp, LogColors.borderColor, RoundedCornerShape(10.dp))
                    .clickable(onClick = remember { {} })
                    .padding(vertical = 20.dp),
                Alignment.Center
            ) {
                Column(
                    Modifier,
                    Arrangement.Top,
                    Alignment.CenterHorizontally
                ) {
                    Icon(Icons.Filled.Android, null, Modifier.size(32.dp), LogColors.colorTone7)
                    Text("点击上传 APK 文件", Modifier.padding(top = 8.dp), LogColors.colorTone7, 12.sp)
                }
            }
            Row(
                Modifier.fillMaxWidth().padding(top = 16.dp),
                Arrangement.spacedBy(8.dp),
                Alignment.Top
            ) {
                // onPrimaryClick is wired to the "取消" button. Because background is applied after
                // clip, the RectangleShape fill still shows rounded corners.
                TextButton(
                    onClick = onPrimaryClick,
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(LogColors.buttonBackground, RectangleShape)
                ) {
                    Text("取消")
                }
                // onSecondaryClick is wired to "确定". Its fill uses colorTone6, the same tone
                // passed as the summary card's iconColor.
                TextButton(
                    onClick = onSecondaryClick,
                    modifier = Modifier
                        .weight(1f)
                        .clip(RoundedCornerShape(10.dp))
                        .background(LogColors.colorTone6, RectangleShape)
                ) {
                    Text("确定")
                }
            }
        }
    }
}
