/*
 * Renders the body of an error detail panel for one TaskBoardItem. It shows a header row whose
 * close button calls onDismiss, a fixed-height box with a static icon and caption in place of a
 * screenshot, and a scrollable log box. The log box lists the item's logLines, or a three-line
 * summary built from errorMessage, deviceLabel and commandLabel when that list is empty. Apart
 * from the log box's scroll position it holds no state, so the caller decides when it appears and
 * what dismissing does.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.outlined.Image
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.TaskBoardItem
import app.ui.workspace.WorkspaceTextPrimary
import app.ui.workspace.WorkspaceTextSecondary

@Composable
fun ErrorDetailContent(
    onDismiss: () -> Unit,
    errorState: TaskBoardItem
) {
    Column(
        modifier = Modifier.padding(16.dp)
    ) {
        // SpaceBetween pins the title to the left edge and the close button to the right edge of
        // the full-width row.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = "异常详情",
                color = WorkspaceTextPrimary,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold
            )
            // The close button calls the same onDismiss the host dialog uses for outside taps, so
            // both ways of closing behave the same.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(32.dp)
            ) {
                Icon(
                    imageVector = Icons.Filled.Close,
                    contentDescription = null
                )
            }
        }
        HorizontalDivider(
            modifier = Modifier.padding(vertical = 8.dp),
            color = Color.White.copy(alpha = 0.06f)
        )
        Text(
            text = "最后终止截图",
            color = WorkspaceTextSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        // Because height(160) comes before the padding, the 160dp includes the 6dp top and 12dp
        // bottom padding. The rounded, filled area is therefore 160 - 18 = 142dp tall, since clip
        // and background apply inside the padding.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(160.dp)
                .padding(top = 6.dp, bottom = 12.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFF374151)),
            contentAlignment = Alignment.Center
        ) {
            // The box shows only this fixed icon and caption, and it takes nothing from
            // errorState.
            Column(
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Icon(
                    imageVector = Icons.Outlined.Image,
                    contentDescription = null,
                    modifier = Modifier.size(32.dp),
                    tint = Color(0xFF9CA3AF)
                )
                Text(
                    text = "截图占位",
                    modifier = Modifier.padding(top = 6.dp),
                    color = Color(0xFF9CA3AF),
                    fontSize = 12.sp
                )
            }
        }
        Text(
            text = "异常日志",
            color = WorkspaceTextSecondary,
            fontSize = 12.sp,
            fontWeight = FontWeight.Medium
        )
        // Here padding(top = 6) comes before height(160), so the log area itself stays 160dp and
        // the whole block takes 166dp. Because verticalScroll comes before the inner padding(10),
        // that padding scrolls with the lines rather than staying fixed around them.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = 6.dp)
                .height(160.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(Color(0xFF1F2937))
                .verticalScroll(rememberScrollState())
                .padding(10.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            // Without recorded log lines, show a short summary of the failure instead
            val lines = if (errorState.logLines.isNotEmpty()) {
                // Recorded log lines are shown as they are, one Text each, with no trimming or
                // limit; lines beyond the 160dp height are reached by scrolling.
                errorState.logLines
            } else {
                // A null errorMessage falls back to a fixed label after the "ERROR: " prefix, so
                // the summary always has exactly three lines.
                listOf(
                    "ERROR: ${errorState.errorMessage ?: "未知错误"}",
                    "设备: ${errorState.deviceLabel}",
                    "脚本: ${errorState.commandLabel}"
                )
            }
            // Monospace at 10sp with a 14sp line height, plus 4dp spacedBy gaps, keeps log columns
            // aligned and lets roughly eight lines fit in the 140dp left after the 10dp inner
            // padding.
            lines.forEach { line ->
                Text(
                    text = line,
                    color = Color(0xFFE5E7EB),
                    fontSize = 10.sp,
                    fontFamily = FontFamily.Monospace,
                    lineHeight = 14.sp
                )
            }
        }
    }
}
