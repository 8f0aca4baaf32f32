/*
 * Renders a card of scheduled tasks under a header that shows the task count and, when the list is
 * non-empty, a clear button. TaskList passes each task to SwipeTaskRow. SwipeTaskRow stacks a
 * delete layer under a TaskRow that can be dragged left to reveal it, and TaskRow draws its
 * enabled state with ToggleSwitch. The only state held here is each row's swipe offset. Edits,
 * toggles, deletes and clears are reported through callbacks, so the caller must update the task
 * list for any change to appear.
 */
@file:JvmName("SchedTaskUiKt")

package app.ui.devicemgmt

import androidx.compose.ui.text.font.FontWeight
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectHorizontalDragGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Schedule
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.DeviceSchedTask
import app.ui.workspace.LogColors
import app.ui.workspace.SurfaceCard
import kotlin.math.roundToInt

/**
 * Measured in dp. It sets both the width of the delete button and the furthest a row can slide, so
 * a fully opened row exposes exactly the button.
 */
const val ActionWidth = 64f

/**
 * Binds each per-task callback to its own task, so a row can call a plain lambda without knowing
 * which task it belongs to.
 */
@Composable
fun TaskList(
    tasks: List<DeviceSchedTask>,
    onToggle: (DeviceSchedTask) -> Unit,
    onDelete: (DeviceSchedTask) -> Unit,
    onEdit: (DeviceSchedTask) -> Unit,
    onClear: () -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.padding(horizontal = 16.dp, vertical = 8.dp),
    ) {
        SurfaceCard(Modifier.fillMaxWidth(), 14.dp) {
            Column {
                TaskCountHeader(tasks.size, onClear, showClear = tasks.isNotEmpty())
                // Rows are emitted positionally rather than in a lazy list, so every task is
                // composed at once. SwipeTaskRow keys its remembered offset on task.id, so a slot
                // that receives a different task starts closed again.
                tasks.forEach { task ->
                    SwipeTaskRow(
                        task = task,
                        onToggle = { onToggle(task) },
                        onDelete = { onDelete(task) },
                        onEdit = { onEdit(task) },
                    )
                }
            }
        }
    }
}

/**
 * Tapping the text column triggers onClick and tapping the switch triggers onToggle. A disabled
 * task gets dimmer text colours plus 0.72 alpha, applied to the text only, so the switch keeps
 * full opacity.
 */
@Composable
fun TaskRow(
    task: DeviceSchedTask,
    onClick: () -> Unit,
    onToggle: () -> Unit,
) {
    val enabled = task.enabled
    val titleColor = if (enabled) LogColors.TextPrimary else LogColors.TextSecondary
    val subColor = if (enabled) LogColors.TextSecondary else LogColors.TextMuted

    // The opaque white fill is what hides the red delete layer while SwipeTaskRow's offset is
    // zero.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp))
            .background(Color.White, RectangleShape)
            .border(1.dp, LogColors.Border, RoundedCornerShape(10.dp))
            .padding(horizontal = 14.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // weight(1f) gives the text all the width the switch does not need. Because clickable sits
        // on this column only, taps on the switch never also start an edit.
        Column(
            modifier = Modifier
                .weight(1f)
                .alpha(if (enabled) 1f else 0.72f)
                .clickable(onClick = onClick),
        ) {
            Text(
                text = task.scriptName,
                color = titleColor,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 16.sp,
                maxLines = 1,
            )
            Text(
                text = task.deviceLabel,
                modifier = Modifier.padding(top = 3.dp),
                color = subColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 13.sp,
                maxLines = 1,
            )
            // Joins the schedule type label, the execution time and the next run into one line.
            // maxLines = 1 cuts off whatever does not fit.
            Text(
                text = "${task.scheduleType.label} · ${task.execTime} · 下次：${task.nextRun}",
                modifier = Modifier.padding(top = 2.dp),
                color = subColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.Medium,
                lineHeight = 13.sp,
                maxLines = 1,
            )
        }
        // The Boolean that ToggleSwitch reports is dropped, and the caller flips the task itself.
        ToggleSwitch(
            checked = enabled,
            onCheckedChange = { onToggle() },
            modifier = Modifier.padding(start = 8.dp),
        )
    }
}

@Composable
fun TaskCountHeader(count: Int, onClear: () -> Unit, showClear: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 14.dp, top = 12.dp, end = 6.dp, bottom = 8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                imageVector = Icons.Filled.Schedule,
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = LogColors.Accent,
            )
            Text(
                text = "定时任务",
                color = LogColors.TextPrimary,
                fontSize = 14.sp,
                fontWeight = FontWeight.Bold,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Text(
                text = "$count 个",
                color = LogColors.TextMuted,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold,
            )
            // The clear button is removed rather than disabled when there is nothing to clear.
            // onClear fires directly, with no confirmation step here.
            if (showClear) {
                IconButton(
                    onClick = onClear,
                    modifier = Modifier.size(32.dp),
                ) {
                    Icon(
                        imageVector = Icons.Filled.Clear,
                        contentDescription = null,
                    )
                }
            }
        }
    }
}

/**
 * Places a delete layer and a draggable foreground in the same clipped Box. The foreground's
 * horizontal offset decides how much of the delete button shows.
 */
@Composable
fun SwipeTaskRow(
    task: DeviceSchedTask,
    onToggle: () -> Unit,
    onDelete: () -> Unit,
    onEdit: () -> Unit,
) {
    val density = LocalDensity.current
    // Converts the action width to pixels for the drag arithmetic. At a density of 2.0, for
    // example, maxOffset is 128 px.
    val maxOffset = with(density) { ActionWidth.dp.toPx() }
    // The offset runs from -maxOffset (fully open) to 0 (closed). Keying on task.id resets it to
    // closed whenever the row shows a different task.
    val offsetState = remember(task.id) { mutableFloatStateOf(0f) }
    // While dragging, the target moves with each event and the row follows it. After release, the
    // snap target is animated rather than jumped to.
    val animatedOffset by animateFloatAsState(
        targetValue = offsetState.floatValue,
        label = "schedTaskSwipe",
    )

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(10.dp)),
    ) {
        // Delete action revealed behind the row when it is swiped to the left
        Box(
            modifier = Modifier
                .matchParentSize()
                .background(LogColors.Danger, RectangleShape),
            contentAlignment = Alignment.CenterEnd,
        ) {
            Box(
                modifier = Modifier
                    .width(ActionWidth.dp)
                    .fillMaxHeight()
                    .clickable(onClick = onDelete),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.Filled.Delete,
                    contentDescription = "删除",
                    modifier = Modifier.size(18.dp),
                    tint = Color.White,
                )
            }
        }
        // The lambda form of offset reads animatedOffset during placement, and the offset is
        // rounded to whole pixels.
        Box(
            modifier = Modifier
                .offset { IntOffset(animatedOffset.roundToInt(), 0) }
                .fillMaxWidth()
                .pointerInput(task.id) {
                    // With maxOffset 128, releasing at -70 is past the -64 halfway mark and snaps
                    // open to -128, while releasing at -50 snaps closed to 0. coerceIn keeps a
                    // rightward drag from moving past 0 and a long leftward drag from moving past
                    // -128.
                    detectHorizontalDragGestures(
                        onDragEnd = {
                            // Snap fully open or closed on release
                            offsetState.floatValue =
                                if (offsetState.floatValue < -maxOffset / 2) -maxOffset else 0f
                        },
                        onHorizontalDrag = { _, dragAmount ->
                            offsetState.floatValue =
                                (offsetState.floatValue + dragAmount).coerceIn(-maxOffset, 0f)
                        },
                    )
                },
        ) {
            TaskRow(
                task = task,
                onClick = onEdit,
                onToggle = onToggle,
            )
        }
    }
}

/**
 * Holds no state of its own. Its look comes from checked, and a click reports the opposite value.
 */
@Composable
fun ToggleSwitch(
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The track uses the accent colour when on and a fixed light colour when off.
    val trackColor = if (checked) LogColors.Accent else Color(0xFFD1D5DB)
    Box(
        modifier = modifier
            .size(width = 38.dp, height = 22.dp)
            .clip(RoundedCornerShape(11.dp))
            .background(trackColor)
            .clickable { onCheckedChange(!checked) },
    ) {
        // The 18 dp thumb plus 2 dp of padding on each side fills the 22 dp track height. It sits
        // at the end when checked and at the start otherwise, so it moves 16 dp across the 38 dp
        // track, jumping without animation.
        Box(
            modifier = Modifier
                .padding(2.dp)
                .size(18.dp)
                .align(if (checked) Alignment.CenterEnd else Alignment.CenterStart)
                .clip(CircleShape)
                .background(Color.White),
        )
    }
}
