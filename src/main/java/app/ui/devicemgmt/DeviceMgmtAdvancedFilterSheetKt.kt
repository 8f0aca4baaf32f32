/*
 * Shows a modal bottom sheet where the user edits a device filter made of groups, tags, connection
 * statuses, target filters and a min/max power range, and hands the edits back only on apply. The
 * caller owns the committed selection and the visibility flag. It passes the current values in,
 * and on apply receives onApply with the six draft values, then onDismiss. Inside, the edits live
 * in remembered draft state seeded from the parameters and changed by chip taps, the two text
 * fields and the reset button. FilterInputField, FilterActionButton and SectionTitle are styling
 * helpers the sheet is built from.
 */
@file:JvmName("DeviceMgmtAdvancedFilterSheetKt")

package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.ConnectionStatus
import app.ui.screen.DeviceTag
import app.ui.screen.DeviceGroup
import app.ui.screen.TargetFilter as PluginEvent
import app.ui.workspace.LogColors

/**
 * Edits local drafts and commits them through onApply; closing the sheet any other way (drag,
 * scrim tap, close icon) calls only onDismiss, so the drafts are dropped and the caller's
 * selection stays as it was.
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalLayoutApi::class)
@Composable
internal fun DeviceMgmtAdvancedFilterSheet(
    visible: Boolean,
    groups: List<DeviceGroup>,
    tags: List<DeviceTag>,
    selectedGroupIds: Set<String>,
    selectedTagIds: Set<String>,
    selectedStatusChips: Set<ConnectionStatus>,
    selectedTargetFilters: Set<PluginEvent>,
    minPower: Int?,
    maxPower: Int?,
    onDismiss: () -> Unit,
    onApply: (Set<String>, Set<String>, Set<ConnectionStatus>, Set<PluginEvent>, Int?, Int?) -> Unit
) {
    // Returning before any remember call means the drafts leave composition whenever the sheet is
    // hidden, so each new show starts from the parameters passed at that time.
    if (!visible) return

    // Skipping the partially expanded state makes the sheet open straight to full height.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    // Remembered without keys, so if the caller changes a selection while the sheet is open, the
    // draft keeps the user's edits rather than the new parameter value.
    var groupDraft by remember { androidx.compose.runtime.mutableStateOf(selectedGroupIds) }
    var tagDraft by remember { androidx.compose.runtime.mutableStateOf(selectedTagIds) }
    var statusDraft by remember { androidx.compose.runtime.mutableStateOf(selectedStatusChips) }
    var targetDraft by remember { androidx.compose.runtime.mutableStateOf(selectedTargetFilters) }
    // Power values are edited as text: null becomes "", and 50 becomes "50".
    var minPowerDraft by remember { androidx.compose.runtime.mutableStateOf(minPower?.toString().orEmpty()) }
    var maxPowerDraft by remember { androidx.compose.runtime.mutableStateOf(maxPower?.toString().orEmpty()) }

    // Reset the drafts to the current selection whenever the sheet is shown
    LaunchedEffect(visible) {
        // Because of the early return, visible is always true here, and this effect runs once each
        // time the sheet enters composition, re-seeding all six drafts.
        if (visible) {
            groupDraft = selectedGroupIds
            tagDraft = selectedTagIds
            statusDraft = selectedStatusChips
            targetDraft = selectedTargetFilters
            minPowerDraft = minPower?.toString().orEmpty()
            maxPowerDraft = maxPower?.toString().orEmpty()
        }
    }

    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = sheetState,
        containerColor = LogColors.Tone25,
        dragHandle = { BottomSheetDefaults.DragHandle() }
    ) {
        Column(
            modifier = Modifier
                .padding(bottom = 24.dp)
        ) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text("高级筛选", fontSize = 15.sp, fontWeight = FontWeight.Bold)
                IconButton(onClick = onDismiss, modifier = Modifier.size(28.dp)) {
                    Icon(Icons.Default.Close, contentDescription = null)
                }
            }
            // Divider below the header
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 16.dp)
                    .height(1.dp)
                    .background(Color.Black.copy(alpha = 0.06f))
            )
            Column(
                modifier = Modifier
                    .padding(horizontal = 16.dp, vertical = 12.dp)
            ) {
                SectionTitle("分组（多选）")
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // One chip per group in the order given; selection is tested by id, so a draft
                    // id with no matching group is kept but shows no chip.
                    groups.forEach { group ->
                        val selected = group.id in groupDraft
                        // The click lambda toggles membership using the selected value read during
                        // this composition, e.g. a draft of {a} becomes {a, b} on tapping b and
                        // {a} again on a second tap.
                        FilterChip(
                            selected = selected,
                            onClick = { groupDraft = if (selected) groupDraft - group.id else groupDraft + group.id },
                            label = { Text(group.name) }
                        )
                    }
                }
                SectionTitle("标签（多选）", 14.dp)
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    tags.forEach { tag ->
                        val selected = tag.id in tagDraft
                        FilterChip(
                            selected = selected,
                            onClick = { tagDraft = if (selected) tagDraft - tag.id else tagDraft + tag.id },
                            label = { Text(tag.name) }
                        )
                    }
                }
                SectionTitle("状态（多选）", 14.dp)
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Every ConnectionStatus constant gets a chip, labelled with its enum name, so
                    // the chips follow the enum's declaration order.
                    ConnectionStatus.entries.forEach { status ->
                        val selected = status in statusDraft
                        FilterChip(
                            selected = selected,
                            onClick = { statusDraft = if (selected) statusDraft - status else statusDraft + status },
                            label = { Text(status.name) }
                        )
                    }
                }
                SectionTitle("加入状态（多选）", 14.dp)
                FlowRow(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Same toggle scheme as the status chips, over all PluginEvent entries.
                    PluginEvent.entries.forEach { target ->
                        val selected = target in targetDraft
                        FilterChip(
                            selected = selected,
                            onClick = { targetDraft = if (selected) targetDraft - target else targetDraft + target },
                            label = { Text(target.name) }
                        )
                    }
                }
                SectionTitle("电量范围", 14.dp)
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(bottom = 14.dp),
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // The two fields share the row equally through weight(1f), with the tilde
                    // between them taking only its own width.
                    FilterInputField(minPowerDraft, "最低", { minPowerDraft = it }, Modifier.weight(1f))
                    Text("~", color = LogColors.Tone7, fontSize = 14.sp)
                    FilterInputField(maxPowerDraft, "最高", { maxPowerDraft = it }, Modifier.weight(1f))
                }
                Row(
                    modifier = Modifier
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Reset clears the drafts only; nothing reaches the caller until apply is
                    // pressed, so resetting and then dismissing leaves the old filter in force.
                    FilterActionButton("重置", false, {
                        groupDraft = emptySet()
                        tagDraft = emptySet()
                        statusDraft = emptySet()
                        targetDraft = emptySet()
                        minPowerDraft = ""
                        maxPowerDraft = ""
                    }, Modifier.weight(1f))
                    // Text is parsed at apply time with toIntOrNull, so an empty or non-numeric
                    // field gives null; for example "" gives null, "80" gives 80 and "8a" gives
                    // null. The values are passed without a range or order check.
                    FilterActionButton("应用筛选", true, {
                        onApply(
                            groupDraft,
                            tagDraft,
                            statusDraft,
                            targetDraft,
                            minPowerDraft.toIntOrNull(),
                            maxPowerDraft.toIntOrNull()
                        )
                        // onApply runs before onDismiss, so the caller has the new filter before
                        // it hides the sheet.
                        onDismiss()
                    }, Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * A single-line TextField with a fixed 48.dp height that shows the label as a placeholder. The
 * number keyboard only changes the input method, so the value can still hold any text and the
 * caller must parse it.
 */
@Composable
internal fun FilterInputField(
    value: String,
    label: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier
) {
    androidx.compose.material3.TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = modifier.height(48.dp),
        shape = RoundedCornerShape(10.dp),
        placeholder = { Text(label) },
        singleLine = true,
        keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number)
    )
}

/**
 * A plain clickable rounded Box, not a Material Button, styled by the primary flag: filled with
 * white text when true, a light grey fill with muted text when false.
 */
@Composable
internal fun FilterActionButton(
    text: String,
    primary: Boolean,
    onClick: () -> Unit,
    modifier: Modifier
) {
    // The clip comes before background and clickable in the modifier chain below, so both the fill
    // and the click ripple follow the 10.dp rounded corners.
    val background = if (primary) LogColors.Tone1 else Color(0xFFF3F4F6)
    val textColor = if (primary) Color.White else LogColors.Tone6
    Box(
        modifier = modifier
            .height(40.dp)
            .clip(RoundedCornerShape(10.dp))
            .background(background)
            .clickable { onClick() },
        contentAlignment = Alignment.Center
    ) {
        Text(text, color = textColor, fontSize = 13.sp, fontWeight = FontWeight.Bold)
    }
}

/**
 * The section heading above each chip group and the power row; topPadding defaults to 0.dp for the
 * first section, and the sheet passes 14.dp for the later ones to space them apart.
 */
@Composable
internal fun SectionTitle(text: String, topPadding: androidx.compose.ui.unit.Dp = 0.dp) {
    Text(
        text = text,
        fontSize = 11.sp,
        fontWeight = FontWeight.SemiBold,
        color = LogColors.Tone6,
        modifier = Modifier.padding(top = topPadding, bottom = 6.dp)
    )
}
