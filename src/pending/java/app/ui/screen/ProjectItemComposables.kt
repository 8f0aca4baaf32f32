package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Article
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

val BRAND_VIOLET = Color(0xFF7C3AED)
val BRAND_VIOLET_SOFT = Color(0xFFA78BFA)
private val BRAND_BLUE = Color(0xFF3B82F6)
val WHITE_ALPHA_10 = Color.White.copy(alpha = 0.1f)
val WHITE_ALPHA_05 = Color.White.copy(alpha = 0.05f)
val WHITE_ALPHA_08 = Color.White.copy(alpha = 0.08f)
val BRAND_TINT = BRAND_VIOLET.copy(alpha = 0.15f)
val CARD_HORIZONTAL_PADDING = 168.dp
val CARD_CONTENT_SPACING = 118.dp
val ICON_TITLE_GAP = 10.dp
val TITLE_TAG_GAP = 44.dp
val TAG_GAP = 48.dp
val PAGE_VERTICAL_PADDING = 24.dp
val CARD_VERTICAL_PADDING = 16.dp
val PREVIEW_MIN_HEIGHT = 120.dp
/**
 * Sum of the five spacings: 168 + 118 + 10 + 44 + 120 = 460.dp.
 */
val CARD_MIN_HEIGHT =
    CARD_HORIZONTAL_PADDING +
        CARD_CONTENT_SPACING +
        ICON_TITLE_GAP +
        TITLE_TAG_GAP +
        PREVIEW_MIN_HEIGHT
val HEADER_MIN_HEIGHT = PAGE_VERTICAL_PADDING
val FRAME_CORNER = 32.dp
val PROJECT_ENTRIES = listOf(
    ProjectEntry(
        id = "intro-tutorial",
        title = "新手教程",
        subtitle = "智流帮你",
    ),
    ProjectEntry(
        id = "intro-record",
        title = "录制即脚本",
        subtitle = "点击、滑动全程可视化",
    ),
    ProjectEntry(
        id = "intro-ai",
        title = "AI 助手",
        subtitle = "对话即可生成自动化脚本",
    ),
)
val CONSOLE_ITEMS = listOf(
    ConsoleTool(id = "vault", title = "保险柜"),
    ConsoleTool(id = "workshop", title = "组件工坊"),
    ConsoleTool(id = "explore", title = "探索地图"),
    ConsoleTool(id = "market", title = "插件市场"),
)
val CARD_TITLE_COLOR = Color(0xFF7C3AED)

val CARD_BADGE_BACKGROUND = Color(0xFFC4B5FD)

val CARD_BADGE_TEXT = Color(0xFF1F2937)

val CARD_SECONDARY_COLOR = Color(0xFF4B5563)

val BACKDROP_BACKGROUND = Color(0xE6F5FAFF)
val CARD_BORDER_STROKE = Color.White.copy(alpha = 0.92f)

val PREVIEW_ICON_TINT = Color(0xFF1E293B)
val TOP_SIDE_PAGE_BUTTON_HEIGHT = 58.dp

@Composable
fun BottomActionBar(
    collapseProgress: Float,
    onPrimaryClick: () -> Unit,
    onSecondaryClick: () -> Unit,
) {
    // Alpha falls linearly with collapse: progress 0.3 gives 0.7. Out-of-range progress is
    // clamped, so -0.2 gives 1.0 and 1.4 gives 0.0.
    val visibility = (1.0f - collapseProgress).coerceIn(0.0f, 1.0f)
    Column(modifier = Modifier.fillMaxWidth()) {
        // graphicsLayer alpha changes drawing only, not layout or touch handling. Between progress
        // 0.85 and 1.0 the bar is faint but still takes up its full 118.dp height.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(CARD_CONTENT_SPACING)
                .padding(horizontal = 16.dp)
                .graphicsLayer { alpha = visibility },
            horizontalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            // Both buttons stop reacting once the bar is mostly collapsed.
            PrimaryActionButton(
                modifier = Modifier.weight(1.6f, fill = true).fillMaxHeight(),
                enabled = collapseProgress < 0.85f,
                onClick = onPrimaryClick,
            )
            // The 1.6 : 1.0 weights split the width left after the 12.dp gap, giving this button
            // about 38% and the primary about 62%.
            SecondaryActionButton(
                modifier = Modifier.weight(1.0f, fill = true).fillMaxHeight(),
                enabled = collapseProgress < 0.85f,
                onClick = onSecondaryClick,
            )
        }
        Spacer(modifier = Modifier.height(ICON_TITLE_GAP))
    }
}

@Composable
fun ConfirmUninstallDialog(
    displayName: String,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit,
) {
    // Both the back/outside dismissal and the "仅卸载本机" button call onDismiss, so any dismissal
    // counts as a local-only uninstall. Callers must not treat onDismiss as "do nothing".
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            Button(onClick = onConfirm) {
                Text("同步卸载")
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("仅卸载本机")
            }
        },
        title = {
            Text("卸载探索者")
        },
        text = {
            Text("是否同步卸载所有已配对设备上的探索者「$displayName」？取消则仅卸载本机。")
        },
    )
}

@Composable
fun ConsoleToolRow(
    tools: List<ConsoleTool>,
    onSelect: (ConsoleTool) -> Unit,
    modifier: Modifier,
) {
    // A background luminance below 0.5 is treated as a dark theme. Tiles then take the theme
    // surface instead of plain white.
    val tileColor = if (MaterialTheme.colorScheme.background.luminance() < 0.5f) {
        MaterialTheme.colorScheme.surface
    } else {
        Color.White
    }
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = 12.dp, vertical = 6.dp),
    ) {
        // Every tool gets an equal-weight column, so tiles narrow as the list grows. An empty list
        // leaves just the padded row.
        for (tool in tools) {
            Column(
                modifier = Modifier
                    .weight(1f, fill = true)
                    .clip(RoundedCornerShape(12.dp))
                    .clickable(
                        interactionSource = remember { MutableInteractionSource() },
                        indication = null,
                        onClick = { onSelect(tool) },
                    )
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Surface(
                    modifier = Modifier.size(52.dp),
                    shape = RoundedCornerShape(14.dp),
                    color = tileColor,
                    tonalElevation = 0.dp,
                    shadowElevation = 3.dp,
                ) {
                    Box(
                        modifier = Modifier.fillMaxSize(),
                        contentAlignment = Alignment.Center,
                    ) {
                        // The tile shows only the first character of the title. An empty title
                        // shows nothing.
                        Text(text = tool.title.take(1))
                    }
                }
                Spacer(modifier = Modifier.height(8.dp))
                // The label is capped at two lines and truncated with an ellipsis, so long titles
                // cannot push the row taller.
                Text(
                    text = tool.title,
                    modifier = Modifier.padding(horizontal = 2.dp),
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    fontSize = 11.sp,
                    textAlign = TextAlign.Center,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                )
            }
        }
    }
}

@Composable
fun actionButtonColor(): Color {
    // Same dark-theme test as the console tiles, but translucent: 82% surface when dark, 90% white
    // when light.
    return if (MaterialTheme.colorScheme.background.luminance() < 0.5f) {
        MaterialTheme.colorScheme.surface.copy(alpha = 0.82f)
    } else {
        Color.White.copy(alpha = 0.9f)
    }
}

@Composable
fun LogButton(onClick: () -> Unit) {
    val shape = CircleShape
    // Modifier order matters here. The shadow comes before clip so it is not cut off, and clip
    // comes before background so the fill is circular. Padding comes last so the tap area includes
    // it.
    Row(
        modifier = Modifier
            .shadow(elevation = 3.dp, shape = shape)
            .clip(shape)
            .background(BACKDROP_BACKGROUND)
            .border(width = 1.dp, color = CARD_BORDER_STROKE, shape = shape)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick,
            )
            .padding(horizontal = 14.dp, vertical = 8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = Icons.Filled.Article,
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = PREVIEW_ICON_TINT,
        )
        Spacer(modifier = Modifier.width(6.dp))
        Text(
            text = "日志",
            color = PREVIEW_ICON_TINT,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
fun SecondaryActionButton(
    modifier: Modifier,
    enabled: Boolean,
    onClick: () -> Unit,
) {
    // Only the clickable is switched off by enabled; the Surface still draws in full, so a
    // disabled button looks the same apart from the bar's alpha.
    Surface(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            enabled = enabled,
            onClick = onClick,
        ),
        shape = RoundedCornerShape(PAGE_VERTICAL_PADDING),
        color = actionButtonColor(),
        tonalElevation = 0.dp,
        shadowElevation = 6.dp,
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            Text("日志")
        }
    }
}
