package app.ui.screen

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.garroro.app.data.explore.SnapshotCodec

/**
 * 节点骨架视图：按扫描时采集的完整层级绘制节点边框。
 * 点击节点显示类型、层级与坐标，不截屏。
 */
@Composable
fun LayoutPanel(snapshot: SnapshotCodec.Snapshot) {
    // Keyed on snapshot, so a new snapshot drops any earlier selection.
    var selectedIndex by remember(snapshot) { mutableStateOf<Int?>(null) }
    // Matched on the node's index field, not its list position. An index with no matching node
    // yields null, so no detail card is shown.
    val selectedNode = selectedIndex?.let { idx ->
        snapshot.nodes.firstOrNull { it.index == idx }
    }

    // A non-positive recorded size falls back to the largest node edge. With no nodes as well, the
    // size is 0 and the else branch shows the missing-size message.
    val screenWidth = snapshot.screenWidth.takeIf { it > 0 } ?: snapshot.nodes.maxOfOrNull { it.right } ?: 0
    val screenHeight = snapshot.screenHeight.takeIf { it > 0 } ?: snapshot.nodes.maxOfOrNull { it.bottom } ?: 0

    val colors = MaterialTheme.colorScheme
    val density = LocalDensity.current

    Column {
        PaddedText(
            "界面骨架（${snapshot.nodes.size} 节点）",
            16.dp,
        )
        Text(
            text = "扫描时采集的完整层级（含容器）；框内数字=节点序号，不截屏。" +
                if (snapshot.truncated) "（超过上限，已截断）" else "",
            color = colors.onSurfaceVariant,
            style = MaterialTheme.typography.labelSmall,
        )

        Spacer(Modifier.height(6.dp))

        // Both sides must be positive. Otherwise aspectRatio receives zero, infinity or NaN, and
        // the cell-size division has nothing to scale by.
        if (screenWidth > 0 && screenHeight > 0) {
            BoxWithConstraints(
                modifier = Modifier
                    .fillMaxWidth()
                    .heightIn(max = 420.dp)
                    .aspectRatio(screenWidth.toFloat() / screenHeight)
                    .clipToBounds()
                    .background(colors.surfaceDim)
                    .border(1.dp, colors.outlineVariant, RoundedCornerShape(4.dp))
            ) {
                // Pixels per snapshot unit. Taking the smaller axis ratio keeps the whole frame
                // inside the box. For example, with 360dp × 420dp available and a 1080 × 2400
                // snapshot, 360/1080 ≈ 0.333 and 420/2400 = 0.175, so 0.175dp per unit is used.
                val cellPx = with(density) {
                    // 根据容器实际尺寸动态计算最适合的格子大小
                    val containerDp = minOf(maxWidth / screenWidth, maxHeight / screenHeight)
                    containerDp.toPx()
                }

                Canvas(
                    modifier = Modifier
                        .fillMaxSize()
                        .pointerInput(snapshot, cellPx) {
                            // Keyed on snapshot and cellPx above, so taps always convert with the
                            // current scale. Dividing by cellPx maps the tap back to snapshot
                            // coordinates. Bounds are inclusive on all four edges. A tap that hits
                            // no node sets the selection to null, which clears it.
                            detectTapGestures { offset ->
                                val x = (offset.x / cellPx).coerceIn(0f, screenWidth.toFloat())
                                val y = (offset.y / cellPx).coerceIn(0f, screenHeight.toFloat())
                                // 取包含点击位置的最深层（最后采集）节点
                                selectedIndex = snapshot.nodes.lastOrNull { node ->
                                    x >= node.left && x <= node.right && y >= node.top && y <= node.bottom
                                }?.index
                            }
                        },
                    onDraw = {
                        val stroke = Stroke(width = 1.dp.toPx())
                        snapshot.nodes.forEach { node ->
                            val topLeft = Offset(node.left * cellPx, node.top * cellPx)
                            val size = Size(
                                (node.right - node.left) * cellPx,
                                (node.bottom - node.top) * cellPx,
                            )
                            // The translucent fill is drawn before the outline, so the selected
                            // node's border stays visible on top of it.
                            if (node.index == selectedIndex) {
                                drawRect(colors.primary.copy(alpha = 0.3f), topLeft, size)
                            }
                            drawRect(
                                color = if (node.isPlain) colors.outline else colors.primary,
                                topLeft = topLeft,
                                size = size,
                                style = stroke,
                            )
                        }
                    }
                )
            }

            // Shown beneath the canvas in addition to the suffix on the header text whenever the
            // snapshot was cut off.
            if (snapshot.truncated) {
                Text(
                    text = "骨架达到单屏上限，部分深层节点未收录。",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
            }

            if (selectedNode != null) {
                Spacer(Modifier.height(6.dp))
                Surface(
                    modifier = Modifier.fillMaxWidth(),
                    shape = RoundedCornerShape(6.dp),
                    color = colors.surfaceContainerHighest,
                ) {
                    Column(
                        modifier = Modifier.padding(10.dp),
                    ) {
                        // index is zero-based and is shown plus one. A blank class name falls back
                        // to a placeholder label.
                        Text(
                            "#${selectedNode.index + 1} ${selectedNode.className.ifBlank { "未知节点" }}",
                            style = MaterialTheme.typography.bodySmall,
                            fontWeight = FontWeight.Bold,
                        )
                        Text(
                            describeNodeKinds(selectedNode) + " · 第 ${selectedNode.depth} 层 · " +
                                "边框 ${selectedNode.left},${selectedNode.top}–${selectedNode.right},${selectedNode.bottom}",
                            color = colors.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
            }

            // Non-plain nodes only. The container count shown is everything else in the snapshot.
            val interactive = snapshot.nodes.filter { !it.isPlain }
            if (interactive.isNotEmpty()) {
                Spacer(Modifier.height(6.dp))
                Text(
                    "图例（可交互节点 ${interactive.size}；容器 ${snapshot.nodes.size - interactive.size}）",
                    color = colors.onSurfaceVariant,
                    style = MaterialTheme.typography.labelSmall,
                )
                // The legend lists at most 16 rows. Clicking a row sets the same selection state
                // as tapping its box on the canvas.
                interactive.take(16).forEach { node ->
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { selectedIndex = node.index }
                            .padding(vertical = 2.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Text(
                            "#${node.index + 1}",
                            color = colors.primary,
                            style = MaterialTheme.typography.labelSmall,
                        )
                        Spacer(Modifier.width(6.dp))
                        Text(
                            node.className.ifBlank { "未知节点" },
                            modifier = Modifier.weight(1f),
                            style = MaterialTheme.typography.labelSmall,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis,
                        )
                        Text(
                            describeNodeKinds(node),
                            color = colors.onSurfaceVariant,
                            style = MaterialTheme.typography.labelSmall,
                        )
                    }
                }
                // Counts the rows left out of the legend. For example, 20 interactive nodes give
                // 16 rows and a note about 4 more.
                if (interactive.size > 16) {
                    Text(
                        "另有 ${interactive.size - 16} 个可交互节点，点图上框可查看。",
                        color = colors.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        } else {
            Text(
                "骨架缺少画幅尺寸，无法绘制。",
                color = colors.onSurfaceVariant,
                style = MaterialTheme.typography.bodySmall,
            )
        }
    }
}
