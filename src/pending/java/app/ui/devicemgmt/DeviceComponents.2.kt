package app.ui.devicemgmt

import Q.m0_2
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.ConnectionStatus
import app.ui.screen.DeviceBadge
import app.ui.screen.DeviceSearchAutocompleteState
import app.ui.screen.DeviceSearchSuggestion
import app.ui.screen.DeviceTag2
import app.ui.theme.NeuronAccent
import app.ui.theme.NeuronAccentBg
import app.ui.theme.NeuronBg3
import app.ui.theme.NeuronBorder
import app.ui.theme.NeuronError
import app.ui.theme.NeuronHighlight
import app.ui.theme.NeuronHighlightBg
import app.ui.theme.NeuronOnlineDot
import app.ui.theme.NeuronOnlineText
import app.ui.theme.NeuronTagBadgeBg
import app.ui.theme.NeuronTagBadgeText
import app.ui.theme.NeuronTextDim
import app.ui.theme.NeuronTextSecondary
import app.ui.theme.NeuronTextWhite

@Composable
fun StatusBadge(
    status: ConnectionStatus,
    badge: DeviceBadge
) {
    // RUNNING is checked first, so a running device gets the error color even when ONLINE. Every
    // other non-ONLINE case falls back to dim.
    val bgColor = when {
        badge == DeviceBadge.RUNNING -> NeuronError
        status == ConnectionStatus.ONLINE -> NeuronOnlineText
        else -> NeuronTextDim
    }

    // The outer box is the same 32dp as the icon tile, so the 9dp dot at BottomEnd overlaps the
    // tile's corner. Its white 2dp border sets it apart from the gradient.
    Box(
        modifier = Modifier.size(32.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // 设备图标背景
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(RoundedCornerShape(8.dp))
                .background(
                    brush = Brush.linearGradient(
                        listOf(
                            Color(0xFFF3F4F6),
                            Color(0xFFE5E7EB)
                        )
                    )
                ),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = m0_2.a(),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = NeuronTextSecondary
            )
        }

        // 状态点
        Box(
            modifier = Modifier
                .align(Alignment.BottomEnd)
                .size(9.dp)
                .clip(CircleShape)
                .background(bgColor)
                .border(2.dp, Color.White, CircleShape)
        )
    }
}

@Composable
fun DeviceCard(
    device: DeviceSearchSuggestion,
    query: String,
    isSelected: Boolean,
    onClick: () -> Unit
) {
    // The selection tint comes before padding, so it fills the whole row including the padded
    // area. The 44dp minimum keeps short rows tappable.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = 44.dp)
            .background(
                if (isSelected) NeuronAccent.copy(alpha = 0.08f) else Color.Transparent
            )
            .clickable { onClick() }
            .padding(horizontal = 14.dp, vertical = 10.dp),
        horizontalArrangement = Arrangement.spacedBy(10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        StatusBadge(device.deviceStatus, device.deviceExecState)
        Column(modifier = Modifier.weight(1f)) {
            // 第一行: 名称 + 备注
            Row(verticalAlignment = Alignment.CenterVertically) {

                Text(
                    highlightMatch(device.deviceName, query),
                    color = NeuronTextWhite,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.v,
                    maxLines = 1
                )
                // The separator and note show only when the note has non-whitespace text.
                if (device.deviceNote.isNotBlank()) {
                    Text(
                        " · ",
                        color = NeuronTextSecondary,
                        fontSize = 11.sp
                    )
                    Text(
                        highlightMatch(device.deviceNote, query),
                        color = NeuronTextSecondary,
                        fontSize = 11.sp,
                        fontWeight = FontWeight.s,
                        maxLines = 1
                    )
                }
            }

            // 第二行: IP + 型号 + 电量
            Text(
                highlightMatch(
                    "${device.deviceIp} · ${device.deviceModel} · ${device.deviceBattery}%",
                    query
                ),
                color = NeuronTextDim,
                fontSize = 10.sp,
                modifier = Modifier.padding(top = 2.dp),
                maxLines = 1
            )
        }

        // 匹配标签
        StatusChip(device.matchType)
    }

}

@Composable
fun DeviceList(
    state: DeviceSearchAutocompleteState,
    onSelect: (Int) -> Unit,
    onViewAll: () -> Unit,
    modifier: Modifier
) {
    // When hidden, nothing is emitted, not even the card frame or its shadow.
    if (!state.visible) return

    val shape = RoundedCornerShape(12.dp)
    // The shadow comes before the clip and uses clip = false so it draws outside the rounded
    // bounds. Clipping first would cut it off.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .shadow(8.dp, shape, clip = false)
            .clip(shape)
            .background(NeuronBg3)
            .border(1.dp, NeuronBorder, shape)

    ) {
        // Only the suggestion list scrolls, capped at 300dp. The "view all" row sits outside it
        // and stays visible.
        Column(
            modifier = Modifier
                .heightIn(max = 300.dp)
                .verticalScroll(rememberScrollState())
        ) {
            // 最近使用标签
            if (state.isRecentMode) {
                Text(
                    "最近使用",
                    modifier = Modifier.padding(
                        start = 14.dp,
                        top = 8.dp,
                        end = 14.dp,
                        bottom = 4.dp
                    ),
                    color = NeuronTextDim,
                    fontSize = 10.sp,
                    fontWeight = FontWeight.v
                )
            }

            // 设备列表项
            if (state.isEmpty) {
                Text(
                    "🔍 没有找到匹配的设备",
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(20.dp),
                    color = NeuronTextDim,
                    fontSize = 12.sp
                )
            } else {
                // onSelect gets the position within state.suggestions. The row whose index equals
                // state.activeIndex is tinted; an activeIndex that matches no position tints none.
                state.suggestions.forEachIndexed { index, suggestion ->
                    DeviceCard(
                        device = suggestion,
                        query = state.query,
                        isSelected = index == state.activeIndex,
                        onClick = { onSelect(index) }
                    )
                    // Dividers go only between rows, never after the last.
                    if (index < state.suggestions.size - 1) {
                        HorizontalDivider(
                            modifier = Modifier.padding(horizontal = 14.dp),
                            color = Color.Black.copy(alpha = 0.03f)
                        )
                    }
                }
            }
        }

        // "查看全部" 链接
        if (!state.isEmpty && !state.isRecentMode && state.totalMatchCount > state.suggestions.size) {
            // This row appears only for non-empty, non-recent results with more matches than are
            // listed. For example, 12 matches with 5 shown reads "查看全部 12 个匹配结果".
            HorizontalDivider(color = Color.Black.copy(alpha = 0.06f))
            // indication = null gives the link no ripple. The remembered interaction source keeps
            // one instance across recompositions.
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = onViewAll
                    )
                    .padding(vertical = 10.dp),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "查看全部 ${state.totalMatchCount} 个匹配结果",
                    color = NeuronAccent,
                    fontSize = 11.sp,
                    fontWeight = FontWeight.v
                )
            }
        }
    }
}

/**
 * Colors follow the enum's ordinal, not its constant. Reordering or inserting DeviceTag2 values
 * changes the mapping, and any ordinal above 4 throws while composing.
 */
@Composable
fun StatusChip(matchLabel: DeviceTag2) {
    // 前两种匹配类型共用强调色
    val (bgColor, textColor) = when (matchLabel.ordinal) {
        0, 1 -> Pair(NeuronAccentBg, NeuronAccent)
        2 -> Pair(NeuronTagBadgeBg, NeuronTagBadgeText)
        3 -> Pair(NeuronHighlightBg, NeuronHighlight)
        4 -> Pair(NeuronOnlineDot, NeuronOnlineText)
        else -> throw NoWhenBranchMatchedException()
    }
    Text(
        text = matchLabel.label,
        modifier = Modifier
            .clip(RoundedCornerShape(4.dp))
            .background(bgColor)
            .padding(horizontal = 6.dp, vertical = 2.dp),
        color = textColor,
        fontSize = 9.sp,
        fontWeight = FontWeight.v
    )
}

// 搜索匹配文字高亮
fun highlightMatch(text: String, query: String): AnnotatedString {
    // A blank or whitespace-only query leaves the text unstyled.
    if (query.isBlank()) return AnnotatedString(text)
    val lower = text.lowercase()
    val qLower = query.lowercase()
    // Matching ignores case and finds only the first occurrence. For example, text "Pixel-7A" with
    // query "el-7" gives idx 3 and styles "el-7"; later repeats stay plain.
    val idx = lower.indexOf(qLower)
    if (idx < 0) return AnnotatedString(text)
    return buildAnnotatedString {
        // The pieces are cut from the original text, so the shown casing is kept, and query.length
        // sets how wide the styled span is.
        append(text.substring(0, idx))
        withStyle(SpanStyle(color = NeuronAccent, fontWeight = FontWeight.w)) {
            append(text.substring(idx, idx + query.length))
        }
        append(text.substring(idx + query.length))
    }
}
