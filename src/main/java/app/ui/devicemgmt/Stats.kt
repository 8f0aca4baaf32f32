/*
 * Renders a bar of four counts: online, offline, running and groups. Each count is a large bold
 * colored number over a small caption. StatsRow places four LabeledText columns side by side
 * inside a WorkspaceGlassSurface with 12 dp corners, and LabeledText stacks the value above its
 * label. Counts are only turned into text, so zero or negative values are shown as given.
 */
package app.ui.devicemgmt

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.workspace.LogColors
import app.ui.workspace.WorkspaceGlassSurface

@Composable
fun StatsRow(onlineCount: Int, offlineCount: Int, runningCount: Int, groupCount: Int, modifier: Modifier = Modifier) {
    // The caller's modifier is applied first, then full width and outer padding are chained after
    // it.
    WorkspaceGlassSurface(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 14.dp, vertical = 8.dp),
        cornerRadius = 12.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(vertical = 12.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Each column has weight 1f, so the four columns split the row width equally and
            // SpaceEvenly has no leftover space to spread.
            LabeledText("在线", onlineCount.toString(), LogColors.colorTone8, Modifier.weight(1f))
            LabeledText("离线", offlineCount.toString(), LogColors.colorTone7, Modifier.weight(1f))
            LabeledText("运行中", runningCount.toString(), LogColors.colorTone10, Modifier.weight(1f))
            LabeledText("分组", groupCount.toString(), LogColors.colorTone16, Modifier.weight(1f))
        }
    }
}

@Composable
fun LabeledText(label: String, value: String, color: Color, modifier: Modifier) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // lineHeight matches fontSize, so the number takes no extra line spacing above the
        // caption.
        Text(
            value, color = color, fontSize = 18.sp, fontWeight = FontWeight.Bold, lineHeight = 18.sp
        )
        Text(
            label,
            modifier = Modifier.padding(top = 3.dp),
            color = LogColors.colorTone7,
            fontSize = 10.sp
        )
    }
}
