/*
 * Renders a task board card from a list of TaskBoardItem and the summary TaskBoardStats. TaskBoard
 * drops successful tasks, can narrow the rest to failed ones, works out the running, failed and
 * list counts, and passes them to a header, a three-badge legend and one TaskCard per visible
 * task. Every user action goes back up through a callback with the affected item, so the board
 * keeps no state of its own: filter mode, retry progress, flashing ids and each task's log
 * expansion all come from the caller.
 */
@file:JvmName("TaskDashboard")

package app.ui.devicemgmt

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.material.icons.filled.Dashboard
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Error
import androidx.compose.material.icons.filled.HourglassEmpty
import androidx.compose.material.icons.filled.Refresh
import androidx.compose.material.icons.filled.Stop
import androidx.compose.material.icons.filled.Terminal
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.domain.isFailed
import app.ui.screen.TaskBoardItem
import app.ui.screen.TaskBoardStats
import app.ui.screen.TaskStatus
import app.ui.theme.AppCard
import app.ui.theme.accent
import app.ui.theme.statusFailedBg
import app.ui.theme.statusFailedText
import app.ui.theme.statusPendingBg
import app.ui.theme.statusPendingText
import app.ui.theme.statusRunningBg
import app.ui.theme.statusRunningText
import app.ui.theme.statusSuccessBg
import app.ui.theme.statusSuccessText
import app.ui.theme.textMuted
import app.ui.theme.textPrimary
import app.ui.theme.textSecondary
import app.ui.theme.warningBg
import app.ui.theme.warningText

/**
 * 任务调度看板
 *
 * 仅显示执行中 + 失败任务（成功任务隐藏），可切换为仅显示异常，
 * 日志按钮可展开查看日志
 */
@Composable
fun TaskBoard(
    tasks: List<TaskBoardItem>,
    stats: TaskBoardStats,
    failedOnly: Boolean,
    retrying: Boolean,
    flashingIds: Set<String> = emptySet(),
    onClear: () -> Unit,
    onKill: (TaskBoardItem) -> Unit,
    onToggleLog: (TaskBoardItem) -> Unit,
    onRetryTask: (TaskBoardItem) -> Unit = {},
    onToggleFailedOnly: () -> Unit = {},
    onRetryFailed: () -> Unit = {},
    onTaskClick: (TaskBoardItem) -> Unit = {},
    modifier: Modifier = Modifier
) {
    // Successful tasks never appear as cards; they only show up as the success count that comes
    // from stats.
    val filtered = tasks.filter { it.state != TaskStatus.SUCCESS }
    // Failed tasks are taken from the already filtered list, so whatever isFailed accepts, a
    // SUCCESS task can never be counted here.
    val failedTasks = filtered.filter { it.state.isFailed() }
    // In failed-only mode the cards shown are exactly failedTasks, so failedCount and the number
    // of cards match.
    val visibleTasks = if (failedOnly) failedTasks else filtered
    // PENDING tasks count as running here, so the header's running number and the legend's running
    // badge both include tasks that have not started yet.
    val runningCount = filtered.count { it.state == TaskStatus.RUNNING || it.state == TaskStatus.PENDING }
    val failedCount = failedTasks.size
    // Decides whether the legend is shown. In failed-only mode it is the number of visible cards;
    // otherwise it is completedCount plus failedCount. For example, with failedOnly false,
    // completedCount 3 and no failures it is 3, so the legend appears even when no cards are
    // listed.
    val listCount = if (failedOnly) visibleTasks.size else stats.completedCount + failedCount
    // Controls whether the header's clear-all button appears. A board with only past successes
    // (successCount 1, no cards) still offers clearing.
    val hasContent = filtered.isNotEmpty() || stats.successCount > 0 || failedCount > 0

    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp)
    ) {
        AppCard(
            modifier = Modifier.fillMaxWidth(),
            cornerRadius = 14.dp
        ) {
            Column {
                TaskHeader(
                    runningCount = runningCount,
                    failedCount = failedCount,
                    failedOnly = failedOnly,
                    retrying = retrying,
                    hasTasks = hasContent,
                    onToggleFailedOnly = onToggleFailedOnly,
                    onRetryFailed = onRetryFailed,
                    onClearAll = onClear
                )
                // When listCount is zero the legend is skipped, and the card then holds only the
                // header and whatever task cards are visible.
                if (listCount > 0) {
                    StatusLegend(
                        successCount = stats.successCount,
                        failCount = failedCount,
                        runningCount = runningCount,
                        highlightFailed = failedOnly
                    )
                }
                // 任务列表
                visibleTasks.forEach { task ->
                    TaskCard(
                        task = task,
                        flashing = task.id in flashingIds,
                        onStop = { onKill(task) },
                        onToggleLog = { onToggleLog(task) },
                        onClick = { onTaskClick(task) },
                        onRetry = { onRetryTask(task) }
                    )
                }
            }
        }
    }
}

// ========== UI 组件 ==========

@Composable
private fun IndeterminateBar(modifier: Modifier) {
    // The transition restarts whenever this composable leaves and re-enters composition, so each
    // newly active task's bar starts from empty.
    val transition = rememberInfiniteTransition(label = "indeterminate")
    // Runs linearly from 0 to 1 over 1500 ms and then jumps back to 0 with RepeatMode.Restart. The
    // fill grows left to right and snaps back instead of bouncing.
    val fraction by transition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 1500, easing = LinearEasing),
            repeatMode = RepeatMode.Restart
        ),
        label = "loaderFraction"
    )

    // The 4 dp track with a faint black tint stays visible while the fill is near zero width.
    Box(
        modifier = modifier
            .height(4.dp)
            .clip(RoundedCornerShape(2.dp))
            .background(Color.Black.copy(alpha = 0.06f))
    ) {
        // The fill width follows the animated fraction. At fraction 0.5 on the 80 dp track that
        // TaskCard passes in, it covers 40 dp.
        Box(
            modifier = Modifier
                .fillMaxHeight()
                .fillMaxWidth(fraction)
                .background(accent)
        )
    }
}

/**
 * Shows the title row with the running count, plus the actions. The filter chip is always present,
 * retry-all appears only while failedCount is above zero, and clear-all appears only when hasTasks
 * is true. Each button just calls the callback it was given.
 */
@Composable
private fun TaskHeader(
    runningCount: Int,
    failedCount: Int,
    failedOnly: Boolean,
    retrying: Boolean,
    hasTasks: Boolean,
    onToggleFailedOnly: () -> Unit,
    onRetryFailed: () -> Unit,
    onClearAll: () -> Unit
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(start = 14.dp, top = 12.dp, end = 6.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // 标题行
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Dashboard,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = accent
            )
            Text(
                text = "任务调度看板",
                color = textPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold
            )
            // runningCount already includes pending tasks, so this label counts queued work as
            // well.
            Text(
                text = "$runningCount 个运行中",
                color = textMuted,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
        }

        // 操作按钮
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The chip is disabled when there are no failed tasks, unless failedOnly is still
            // true, so the mode can always be turned off.
            FilterChip(
                selected = failedOnly,
                enabled = failedCount > 0 || failedOnly,
                text = if (failedCount > 0) "仅显示异常" else "无异常",
                onClick = onToggleFailedOnly
            )
            // Retry-all is hidden entirely when nothing has failed, instead of being shown
            // disabled like the chip.
            if (failedCount > 0) {
                RefreshButton(retrying = retrying, onClick = onRetryFailed)
            }
            // IconButton keeps a 32 dp touch target while the icon itself is drawn at 14 dp.
            if (hasTasks) {
                IconButton(
                    onClick = onClearAll,
                    modifier = Modifier.size(32.dp)
                ) {
                    Icon(
                        imageVector = Icons.Filled.Delete,
                        contentDescription = "清空全部",
                        modifier = Modifier.size(14.dp),
                        tint = statusFailedText
                    )
                }
            }
        }
    }
}

@Composable
private fun RefreshButton(retrying: Boolean, onClick: () -> Unit) {
    // While retrying is true the clickable modifier is left out, so taps do nothing until the
    // caller clears the flag. This blocks repeated retry-all requests.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(warningBg)
            .then(if (!retrying) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(
            imageVector = Icons.Filled.Refresh,
            contentDescription = null,
            modifier = Modifier.size(12.dp),
            tint = warningText
        )
        // The label is the only visual cue that a retry is in progress; the icon and colors stay
        // the same.
        Text(
            text = if (retrying) "重试中..." else "重试全部",
            color = warningText,
            fontSize = 10.sp,
            fontWeight = FontWeight.Bold
        )
    }
}

/**
 * Lays out three badges of equal weight for success, failed and running counts. Only the failed
 * badge reacts to failed-only mode.
 */
@Composable
private fun StatusLegend(
    successCount: Int,
    failCount: Int,
    runningCount: Int,
    highlightFailed: Boolean
) {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = 14.dp, vertical = 4.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // successCount comes from stats and not from the task list, because successful items are
        // filtered out before counting.
        StatusBadge(
            count = successCount,
            label = "成功",
            icon = Icons.Filled.CheckCircle,
            background = statusSuccessBg,
            color = statusSuccessText,
            modifier = Modifier.weight(1f)
        )
        // Highlighted while failed-only mode is on, which marks which count the list is currently
        // limited to.
        StatusBadge(
            count = failCount,
            label = "失败",
            icon = Icons.Filled.Error,
            background = statusFailedBg,
            color = statusFailedText,
            modifier = Modifier.weight(1f),
            isActive = highlightFailed
        )
        StatusBadge(
            count = runningCount,
            label = "运行中",
            icon = Icons.Filled.HourglassEmpty,
            background = statusRunningBg,
            color = statusRunningText,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Shows a large count above a small icon and label. The caller supplies the modifier so each badge
 * can be given its weight inside a Row.
 */
@Composable
@JvmName("StatusBadge")
internal fun StatusBadge(
    count: Int,
    label: String,
    icon: ImageVector,
    background: Color,
    color: Color,
    modifier: Modifier,
    isActive: Boolean = false
) {
    // Setting alpha to 1 only changes anything when the given background is translucent; with an
    // opaque color an active badge looks the same as an inactive one.
    val bgColor = if (isActive) background.copy(alpha = 1f) else background

    Column(
        modifier = modifier
            .clip(RoundedCornerShape(8.dp))
            .background(bgColor)
            .padding(vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = count.toString(),
            color = color,
            fontSize = 18.sp,
            fontWeight = FontWeight.ExtraBold
        )
        Row(
            modifier = Modifier.padding(top = 2.dp),
            horizontalArrangement = Arrangement.spacedBy(3.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = icon,
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = color
            )
            Text(
                text = label,
                color = textSecondary,
                fontSize = 10.sp,
                fontWeight = FontWeight.SemiBold
            )
        }
    }
}

/**
 * A pill-shaped text toggle. Being disabled takes priority over being selected for both colors,
 * and a disabled chip ignores taps.
 */
@Composable
internal fun FilterChip(
    selected: Boolean,
    enabled: Boolean,
    text: String,
    onClick: () -> Unit
) {
    // The checks run in order: disabled, then selected, then idle. A chip that is both disabled
    // and selected therefore gets the disabled gray.
    val bgColor = if (!enabled) {
        Color.Black.copy(alpha = 0.04f)
    } else if (selected) {
        accent.copy(alpha = 0.12f)
    } else {
        Color.Black.copy(alpha = 0.05f)
    }
    // The text color uses the same precedence as the background so the two always describe the
    // same state.
    val textColor = if (!enabled) textMuted else if (selected) accent else textSecondary

    Text(
        text = text,
        modifier = Modifier
            .clip(RoundedCornerShape(999.dp))
            .background(bgColor)
            .then(if (enabled) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 10.dp, vertical = 5.dp),
        color = textColor,
        fontSize = 10.sp,
        fontWeight = FontWeight.SemiBold
    )
}

/**
 * Draws one task row. isActive and isFailed choose the progress bar, stop, retry and click
 * behavior. The caller controls the background flash and the log panel through flashing and
 * task.logExpanded.
 */
@Composable
private fun TaskCard(
    task: TaskBoardItem,
    flashing: Boolean,
    onStop: () -> Unit,
    onToggleLog: () -> Unit,
    onClick: () -> Unit,
    onRetry: () -> Unit
) {
    // Active means RUNNING or PENDING. A pending task therefore also shows the moving bar and a
    // stop button.
    val isActive = task.state == TaskStatus.RUNNING || task.state == TaskStatus.PENDING
    val isFailed = task.state.isFailed()

    // When flashing turns on, the background eases over 400 ms to a translucent warning tint. When
    // the id leaves flashingIds it eases back to white, so the flash length is set by the caller.
    val cardBg by animateColorAsState(
        targetValue = if (flashing) warningBg.copy(alpha = 0.55f) else Color.White,
        animationSpec = tween(400),
        label = "taskFlash"
    )

    // Only failed cards are clickable, so onTaskClick from TaskBoard never fires for running or
    // pending tasks.
    Column(
        modifier = Modifier.fillMaxWidth()
            .background(color = cardBg)
            .then(if (isFailed) Modifier.clickable(onClick = onClick) else Modifier)
    ) {
        val logExpanded = task.logExpanded
        // The bottom padding shrinks from 10 dp to 6 dp when the log is open, so the log panel
        // sits closer to the row above it.
        Row(
            modifier = Modifier.fillMaxWidth().padding(
                start = 14.dp,
                top = 10.dp,
                end = 6.dp,
                bottom = if (logExpanded) 6.dp else 10.dp
            ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // 左侧：命令与设备信息
            Column(
                modifier = Modifier.weight(1f)
            ) {
                Text(
                    text = task.commandLabel,
                    color = textPrimary,
                    fontSize = 12.sp,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Text(
                    text = task.deviceLabel,
                    color = textMuted,
                    fontSize = 10.sp,
                    lineHeight = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                Row(
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        text = "⏱",
                        fontSize = 11.sp,
                        lineHeight = 12.sp
                    )
                    // 耗时格式 HH:MM:SS
                    val seconds = task.elapsedSeconds
                    // Integer division splits the seconds into parts. For example, 3725 gives 1
                    // hour, 125 / 60 = 2 minutes and 5 seconds.
                    val hours = seconds / 3600
                    val minutes = seconds % 3600 / 60
                    val secs = seconds % 60
                    // Each part is padded to at least two digits, so 3725 becomes "01:02:05".
                    // padStart never truncates, so 100 hours or more shows three hour digits.
                    val elapsed = hours.toString().padStart(2, '0') + ":" +
                        minutes.toString().padStart(2, '0') + ":" +
                        secs.toString().padStart(2, '0')
                    Text(
                        text = elapsed,
                        modifier = Modifier.padding(start = 2.dp),
                        color = if (isActive) accent else if (isFailed) statusFailedText else statusSuccessText,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.Bold,
                        fontFamily = FontFamily.Monospace,
                        lineHeight = 12.sp
                    )
                }
                // 失败时优先显示错误信息，否则显示最近输出
                val detail = task.errorMessage.takeIf { isFailed && !it.isNullOrBlank() }
                    ?: "> ${task.lastAction}"
                // A failed task shows its non-blank error message in bold default font. Any other
                // task, and a failed one with a null or blank message, shows "> " plus lastAction
                // in monospace.
                Text(
                    text = detail,
                    color = if (isFailed) statusFailedText else textMuted,
                    fontSize = 10.sp,
                    fontWeight = if (!isFailed) FontWeight.Normal else FontWeight.Bold,
                    fontFamily = if (isFailed) FontFamily.Default else FontFamily.Monospace,
                    lineHeight = 11.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
            }

            // 右侧：状态 + 操作
            Row(
                modifier = Modifier.padding(start = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(6.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The progress bar has no real progress value; it only signals that the task is
                // active.
                if (isActive) {
                    IndeterminateBar(Modifier.width(80.dp))
                }
                StatusLabel(task.state)
                // Stop is offered only for running or pending tasks and calls onKill from
                // TaskBoard with this item.
                if (isActive) {
                    IconButton(
                        onClick = onStop,
                        modifier = Modifier.size(28.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Stop,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = statusFailedText
                        )
                    }
                }
                // Per-task retry is offered for failed tasks, separate from the header's
                // retry-all.
                if (isFailed) {
                    IconButton(
                        onClick = onRetry,
                        modifier = Modifier.size(28.dp)
                    ) {
                        Icon(
                            imageVector = Icons.Filled.Refresh,
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = warningText
                        )
                    }
                }
                // The log toggle is available in every state. Whether the log is open is read from
                // the item, so the panel only opens or closes once the caller updates logExpanded.
                IconButton(
                    onClick = onToggleLog,
                    modifier = Modifier.size(28.dp)
                ) {
                    val expanded = task.logExpanded
                    Icon(
                        imageVector = Icons.Filled.Terminal,
                        contentDescription = if (expanded) "关闭日志" else "打开日志",
                        modifier = Modifier.size(14.dp),
                        tint = if (expanded) accent else textMuted
                    )
                }
            }
        }

        // 展开日志区
        if (logExpanded) {
            LogList(
                logLines = task.logLines,
                modifier = Modifier.padding(start = 14.dp, end = 14.dp, bottom = 10.dp)
            )
        }
    }
}

/**
 * Maps a status to a colored tag. The when names all five states with no else branch, so adding a
 * TaskStatus value will not compile until it gets a color and label here.
 */
@Composable
private fun StatusLabel(state: TaskStatus) {
    // The Triple is split into background, text color and label in one destructuring step.
    val (bg, textColor, label) = when (state) {
        TaskStatus.PENDING -> Triple(statusPendingBg, statusPendingText, "待执行")
        TaskStatus.RUNNING -> Triple(statusRunningBg, statusRunningText, "执行中")
        TaskStatus.SUCCESS -> Triple(statusSuccessBg, statusSuccessText, "成功")
        TaskStatus.ERROR -> Triple(statusFailedBg, statusFailedText, "异常终止")
        TaskStatus.TIMEOUT -> Triple(warningBg, warningText, "超时")
    }

    Text(
        text = label,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(bg)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = textColor,
        fontSize = 9.sp,
        fontWeight = FontWeight.Bold
    )
}

/**
 * Draws the log on a fixed dark palette that does not depend on the theme colors. Each line is
 * composed at once inside a plain Column with no scrolling, so the card gets taller as lines are
 * added.
 */
@Composable
private fun LogList(logLines: List<String>, modifier: Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(8.dp))
            .background(Color(0xFF1F2937))
            .padding(8.dp),
        verticalArrangement = Arrangement.spacedBy(2.dp)
    ) {
        // An empty list shows a dimmer placeholder, so an open panel never collapses to just its
        // padding.
        if (logLines.isEmpty()) {
            Text(
                text = "暂无日志",
                color = Color(0xFF9CA3AF),
                fontSize = 10.sp,
                fontFamily = FontFamily.Monospace
            )
        } else {
            // Lines are shown as given, with no wrapping limit or truncation, so a long line can
            // wrap onto several rows.
            logLines.forEach { line ->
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
