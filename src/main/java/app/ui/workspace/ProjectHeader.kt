/*
 * Draws a project header bar holding a back button, the project name with a version chip, a status
 * line, and a run/stop button, all in one row inside WorkspaceGlassSurface. It keeps no state of
 * its own. The caller's `running` flag sets the status dot color, the status text, and the run
 * button's background, icon and label, so these all change together. Clicks go straight to onBack
 * and onToggleRun, and the button changes only after the caller passes a new `running` value.
 */
package app.ui.workspace

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Stop
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.ui.graphics.Color

/**
 * `modifier` has no default, so every call site must pass one. `runningNote` is shown only while
 * `running` is true.
 */
@Composable
fun ProjectHeader(
    projectName: String,
    version: String,
    running: Boolean,
    runningNote: String?,
    onBack: () -> Unit,
    onToggleRun: () -> Unit,
    modifier: Modifier,
) {
    // The caller's modifier comes first, so any size or padding it carries is applied before the
    // full width and the 16/6 dp padding added here.
    WorkspaceGlassSurface(
        modifier = modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp),
        cornerRadius = 16.dp,
        shadow = true,
        elevation = 4.dp,
    ) {
        // The 10 dp spacing separates the three children: the back box, the weighted title column
        // and the run button. The weight lets the title column take whatever width the two
        // fixed-size boxes leave.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.spacedBy(10.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // 左返回
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(Color.White.copy(alpha = 0.6f))
                    .clickable(onClick = onBack),
                contentAlignment = Alignment.Center,
            ) {
                // "返回" (Back) is the accessibility label, because the box shows only an icon.
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                    contentDescription = "返回",
                    modifier = Modifier
                        .size(20.dp),
                    tint = LogColors.colorTone1,
                )
            }

            // 标题 + 版本
            Column(modifier = Modifier.weight(1f)) {
                // The name has no weight, so the row measures it first. A long name can use up the
                // width before the version chip is placed, and maxLines = 1 with Ellipsis cuts it
                // to a single line.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = projectName,
                        color = LogColors.colorTone5,
                        fontSize = 15.sp,
                        fontWeight = FontWeight.Bold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    // Modifier order builds the chip: the first padding is the 6 dp gap after the
                    // name, clip and background paint the rounded tag, and the padding after
                    // background spaces the text inside it.
                    Text(
                        text = version,
                        modifier = Modifier
                            .padding(start = 6.dp)
                            .clip(RoundedCornerShape(6.dp))
                            .background(LogColors.colorTone3)
                            .padding(horizontal = 6.dp, vertical = 1.dp),
                        color = LogColors.colorTone1,
                        fontSize = 10.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }

                // 运行状态
                Row(
                    modifier = Modifier.padding(top = 2.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // 状态点
                    Box(
                        modifier = Modifier
                            .size(7.dp)
                            .clip(CircleShape)
                            .background(if (running) LogColors.colorTone8 else LogColors.colorTone7),
                    )
                    // For example, running = true with note "x" gives "运行中 · x" (Running · x),
                    // running = true with a null note gives "运行中", and running = false gives "已停止"
                    // (Stopped) whatever the note is.
                    Text(
                        text = if (running && runningNote != null) "运行中 · $runningNote" else if (running) "运行中" else "已停止",
                        modifier = Modifier.padding(start = 5.dp),
                        fontSize = 11.sp,
                        color = LogColors.colorTone6,
                    )
                }
            }

            // 右侧运行按钮
            Box(
                modifier = Modifier
                    .height(36.dp)
                    .clip(RoundedCornerShape(12.dp))
                    .background(if (running) LogColors.colorTone14 else LogColors.colorTone1)
                    .clickable(onClick = onToggleRun)
                    .padding(horizontal = 14.dp),
                contentAlignment = Alignment.Center,
            ) {
                // In the enclosing Box, clickable comes before the 14 dp horizontal padding, so
                // taps on the whole padded pill reach onToggleRun.
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // The icon has no content description because the label next to it already
                    // names the action.
                    Icon(
                        imageVector = if (running) Icons.Filled.Stop else Icons.Filled.PlayArrow,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = Color.White,
                    )
                    // The label reads "停止" (Stop) while running and "运行" (Run) when stopped,
                    // matching the Stop or PlayArrow icon chosen above.
                    Text(
                        text = if (running) "停止" else "运行",
                        modifier = Modifier.padding(start = 5.dp),
                        fontSize = 12.sp,
                        color = Color.White,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
        }
    }
}
