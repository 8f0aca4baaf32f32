/*
 * Renders the assistant side of a chat: the message body with copy and run controls, a small
 * header, side text, compact tool-call pills and a bottom sheet with one tool call's arguments and
 * result. AssistantMessage keeps a pending script and a pending target, both keyed to the message
 * text; the Markdown callbacks fill them, and a non-null value shows a confirmation dialog or a
 * target picker whose callbacks clear the value before forwarding it. ToolCallCard and
 * renderToolResultSheet both take their icon and colour from toolAccent and their title from
 * toolDisplayName, and both show the duration the same way. The sheet lays out its sections
 * through renderCodeSection, and the card uses renderShimmerText while a call is running.
 */
package app.ui

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Inventory2
import androidx.compose.material.icons.outlined.AutoAwesome
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.ErrorOutline
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.History
import androidx.compose.material.icons.outlined.Hub
import androidx.compose.material.icons.outlined.Map
import androidx.compose.material.icons.outlined.Psychology
import androidx.compose.material.icons.outlined.Terminal
import app.ui.theme.AccentColor
import chatparts.ToolStatus
import androidx.compose.material.icons.outlined.PhoneAndroid
import androidx.compose.material.icons.outlined.PlayArrow
import androidx.compose.material3.AssistChip
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dialog.ConfirmDialog
import app.picker.TargetPickerSheet
import com.garroro.app.domain.model.AiChatMessage
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

// 依次查找的参数键，取第一个非空值作为调用摘要
val ARG_KEYS = listOf("path", "name", "key", "server", "tool", "query", "id", "url", "message")

/**
 * Shows an assistant reply with a copy button, an optional run chip and two confirmation flows.
 * Markdown actions are ignored while running is true. Any action that is accepted only sets local
 * state, and the dialog or sheet that this state opens calls onRunScript or onSendToTarget.
 */
@Composable
fun AssistantMessage(
    text: String,
    running: Boolean,
    onRunFence: (String) -> Unit,
    onCopy: () -> Unit,
    onRunScript: (String) -> Unit,
    targets: Set<String>,
    onSendToTarget: (String, String) -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    // Group 1 of the first CODE_BLOCK_PATTERN match, trimmed. It is null when nothing matches or
    // the group is blank, and then the run chip is hidden.
    val fenceTarget =
        remember(text) {
            val match = CODE_BLOCK_PATTERN.find(text)
            if (match == null) null else match.groupValues[1].trim().takeIf { it.isNotBlank() }
        }
    // Keying both states to text drops any pending dialog or picker when the message text changes,
    // so an action chosen on older text is never applied to newer text.
    val pendingScript = remember(text) { mutableStateOf<String?>(null) }
    val pendingTarget = remember(text) { mutableStateOf<String?>(null) }
    Column(modifier = Modifier.fillMaxWidth()) {
        // The two trailing lambdas are passed by position. The first receives a script for
        // confirmation and the second a value for the target picker, and both do nothing while
        // running.
        Markdown(
            markdown = text,
            modifier = Modifier.fillMaxWidth(),
            color = colors.onSurface,
            { script -> if (!running) pendingScript.value = script },
            { value -> if (!running) pendingTarget.value = value },
        )
        Row(
            modifier = Modifier.padding(top = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            IconButton(onClick = onCopy, modifier = Modifier.size(32.dp)) {
                Icon(Icons.Outlined.ContentCopy, contentDescription = "复制", modifier = Modifier.size(16.dp))
            }
            Text(
                "内容由 AI 生成，执行脚本前请核对",
                color = HintTextColor,
                fontSize = 11.sp,
            )
        }
        if (fenceTarget != null) {
            // The chip is disabled while running, and its onClick checks running again, so neither
            // path can start the fence target during a run.
            AssistChip(
                onClick = { if (!running) onRunFence(fenceTarget) },
                label = { Text("运行") },
                enabled = !running,
                leadingIcon = {
                    Icon(Icons.Outlined.PlayArrow, contentDescription = null, modifier = Modifier.size(16.dp))
                },
            )
        }
    }
    val script = pendingScript.value
    if (script != null) {
        // The dialog text states the script's character count, so a 120-character snippet reads
        // "…（脚本片段 120 字符）".
        val label = "AI 代码块".trim().ifBlank { "AI 脚本片段" }
        ConfirmDialog(
            "启动钮将执行：$label（脚本片段 ${script.length.coerceAtLeast(0)} 字符）",
            {
                // The pending state is cleared before onRunScript runs, so the dialog closes even
                // if the callback throws or recomposes the parent.
                pendingScript.value = null
                onRunScript(script)
            },
            { pendingScript.value = null },
        )
    }
    val target = pendingTarget.value
    if (target != null) {
        // The value the user tapped in the markdown is captured in target before the sheet opens.
        // On a choice, the state is cleared and the callback receives that value together with the
        // chosen target.
        TargetPickerSheet(
            true,
            targets.toList(),
            { pendingTarget.value = null },
            { choice ->
                pendingTarget.value = null
                onSendToTarget(target, choice)
            },
        )
    }
}

/**
 * Fixed title row: an accent glyph, a 6dp gap, then the assistant name in semibold.
 */
@Composable
fun AssistantHeader() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Text("✦", color = AccentColor, fontSize = 15.sp)
        Spacer(Modifier.width(6.dp))
        Text(
            "智流",
            color = MaterialTheme.colorScheme.onSurface,
            fontSize = 16.sp,
            fontWeight = FontWeight.SemiBold,
        )
    }
}

@Composable
fun AssistantSideText(text: String) {
    // Blank or whitespace-only text renders nothing at all, not an empty Markdown block.
    if (text.isNotBlank()) {
        Markdown(
            markdown = text,
            modifier = Modifier.fillMaxWidth(),
            color = MaterialTheme.colorScheme.onSurface,
        )
    }
}

/**
 * Full-height bottom sheet for one tool call, built from a header row, a pretty-printed arguments
 * section and, once a result exists, a result section.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun renderToolResultSheet(
    toolName: String,
    argumentsJson: String?,
    result: AiChatMessage.ToolResult?,
    status: ToolStatus,
    onDismiss: () -> Unit,
) {
    val clipboard = LocalClipboardManager.current
    val accent = remember(toolName) { toolAccent(toolName) }
    // Empty or null arguments show as "{}". Text that starts with { or [ is re-indented by two
    // spaces, so {"a":1} becomes a two-line-indented object. Anything that fails to parse, or
    // starts with another character, is shown unchanged.
    val argsPretty =
        remember(argumentsJson) {
            val raw = argumentsJson.orEmpty().trim()
            if (raw.isEmpty()) {
                "{}"
            } else {
                runCatching {
                    when {
                        raw.startsWith("{") -> JSONObject(raw).toString(2)
                        raw.startsWith("[") -> JSONArray(raw).toString(2)
                        else -> raw
                    }
                }.getOrDefault(raw)
            }
        }
    // skipPartiallyExpanded opens the sheet fully expanded, not at half height.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    ) {
        // The column scrolls on its own, while each code section also caps its height and scrolls
        // inside that cap.
        Column(
            modifier =
                Modifier
                    .fillMaxWidth()
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = 20.dp)
                    .padding(bottom = 28.dp),
            verticalArrangement = Arrangement.spacedBy(12.dp),
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Icon(accent.icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = accent.color)
                Spacer(Modifier.width(8.dp))
                Column(modifier = Modifier.weight(1f)) {
                    Text(
                        toolDisplayName(toolName),
                        fontSize = 17.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    Text(
                        toolName,
                        color = MutedTextColor,
                        fontSize = 12.sp,
                        fontFamily = FontFamily.Monospace,
                    )
                }
                // This when has no else branch, so it must name every ToolStatus case, and each
                // case maps to a label and colour.
                val (headline, statusColor) =
                    when (status) {
                        ToolStatus.Running -> "运行中" to AccentColor
                        ToolStatus.Done -> "完成" to SuccessColor
                        ToolStatus.Failed -> "失败" to ErrorColor
                        ToolStatus.Interrupted -> "已中断" to WarningColor
                    }
                // A missing result or a zero duration shows the label alone. Otherwise 1234 ms
                // becomes "完成 · 1.2s", and Locale.US keeps the decimal point as a dot.
                val durationMs = result?.durationMs ?: 0L
                val statusText =
                    if (durationMs > 0L) {
                        "$headline · ${String.format(Locale.US, "%.1fs", durationMs / 1000.0)}"
                    } else {
                        headline
                    }
                Text(
                    statusText,
                    modifier =
                        Modifier
                            .clip(CircleShape)
                            .background(statusColor.copy(alpha = 0.12f))
                            .padding(horizontal = 8.dp, vertical = 2.dp),
                    color = statusColor,
                    fontSize = 12.sp,
                )
            }
            // The copy button copies the formatted arguments text, the same string that is on
            // screen, not the raw JSON.
            renderCodeSection("参数", argsPretty, { clipboard.setText(AnnotatedString(argsPretty)) })
            // Without a result, for example while the call is still running, the result section is
            // left out entirely.
            if (result != null) {
                val resultText = result.text
                renderCodeSection("结果", resultText, { clipboard.setText(AnnotatedString(resultText)) })
            }
        }
    }
}

/**
 * One-line pill for a tool call showing icon, name, an argument summary and the duration. Tapping
 * anywhere on it calls onClick.
 */
@Composable
fun ToolCallCard(
    toolName: String,
    argumentsJson: String?,
    result: AiChatMessage.ToolResult?,
    status: ToolStatus,
    onClick: () -> Unit,
) {
    val isDark = isSystemInDarkTheme()
    val accent = remember(toolName) { toolAccent(toolName) }
    val displayName = remember(toolName) { toolDisplayName(toolName) }
    // The summary is the first non-empty value found under ARG_KEYS, in list order. For {"query":"
    // hi\nthere","id":"7"} no earlier key is present, so "hi\nthere" is found, cut to its first
    // line "hi", and capped at 60 characters.
    val summary =
        remember(argumentsJson) {
            // Null arguments become "", which JSONObject rejects, as it does any array or
            // malformed text. The summary is then null and its text is omitted.
            val args = runCatching { JSONObject(argumentsJson ?: "") }.getOrNull()
            args?.let { json ->
                ARG_KEYS
                    .firstNotNullOfOrNull { key -> json.optString(key, "").trim().takeIf { it.isNotEmpty() } }
                    ?.lineSequence()
                    ?.first()
                    ?.take(60)
            }
        }
    // Interrupted calls get a muted icon and failed calls the error colour, while Running and Done
    // keep the accent colour.
    val iconTint =
        when (status) {
            ToolStatus.Failed -> ErrorColor
            ToolStatus.Interrupted -> MutedTextColor
            else -> accent.color
        }
    val textColor = MaterialTheme.colorScheme.onSurface

    // Modifier order matters here. Clip comes before background so the fill is a pill, and
    // clickable comes before padding so the padded edges also respond to taps.
    Row(
        modifier =
            Modifier
                .widthIn(max = ToolChipMaxWidth)
                .height(36.dp)
                .clip(CircleShape)
                .background(if (isDark) CardBackgroundDark else CardBackgroundLight)
                .border(0.5.dp, if (isDark) Color(0x1FFFFFFF) else CardBorderColor, CircleShape)
                .clickable(onClick = onClick)
                .padding(horizontal = 12.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only a failed call swaps the tool's own icon for the error icon.
        Icon(
            if (status == ToolStatus.Failed) Icons.Outlined.ErrorOutline else accent.icon,
            contentDescription = null,
            modifier = Modifier.size(15.dp),
            tint = iconTint,
        )
        Spacer(Modifier.width(6.dp))
        val nameStyle = TextStyle(fontSize = 13.sp, fontWeight = FontWeight.Medium)
        // A running call shows its name with the shimmer and without any status suffix. A failed
        // call gets " · 失败" appended.
        if (status == ToolStatus.Running) {
            renderShimmerText(displayName, nameStyle, textColor)
        } else {
            Text(
                if (status == ToolStatus.Failed) "$displayName · 失败" else displayName,
                color = textColor,
                maxLines = 1,
                style = nameStyle,
            )
        }
        if (summary != null) {
            Spacer(Modifier.width(6.dp))
            // weight(1f) lets the summary take only the width left under ToolChipMaxWidth, so a
            // long summary ends in an ellipsis while the duration stays visible.
            Text(
                summary,
                modifier = Modifier.weight(1f),
                color = MutedTextColor,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // Same rule as the sheet: the duration text appears only when it is positive, for example
        // 850 ms as "0.9s".
        val durationMs = result?.durationMs ?: 0L
        if (durationMs > 0L) {
            Spacer(Modifier.width(8.dp))
            Text(
                String.format(Locale.US, "%.1fs", durationMs / 1000.0),
                color = MutedTextColor,
                fontSize = 11.sp,
                fontFamily = FontFamily.Monospace,
            )
        }
    }
}

/**
 * Titled block used by the sheet, with a label, a copy button whose description is the label
 * prefixed with "复制", and selectable monospace content.
 */
@Composable
fun renderCodeSection(
    label: String,
    content: String,
    onCopy: () -> Unit,
) {
    val colors = MaterialTheme.colorScheme
    Column {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Text(
                label,
                modifier = Modifier.weight(1f),
                fontSize = 13.sp,
                fontWeight = FontWeight.SemiBold,
            )
            IconButton(onClick = onCopy, modifier = Modifier.size(32.dp)) {
                Icon(Icons.Outlined.ContentCopy, contentDescription = "复制" + label, modifier = Modifier.size(16.dp))
            }
        }
        // Content is capped at 360dp and scrolls inside the box, so one long result does not push
        // the rest of the sheet out of reach.
        Surface(
            modifier = Modifier.fillMaxWidth().heightIn(max = 360.dp),
            shape = RoundedCornerShape(10.dp),
            color = colors.surfaceVariant.copy(alpha = 0.45f),
        ) {
            SelectionContainer {
                Text(
                    content,
                    modifier = Modifier.verticalScroll(rememberScrollState()).padding(10.dp),
                    color = colors.onSurfaceVariant,
                    fontSize = 12.sp,
                    fontFamily = FontFamily.Monospace,
                )
            }
        }
    }
}

// 渐变从左向右循环扫过文字
@Composable
fun renderShimmerText(
    text: String,
    style: TextStyle,
    color: Color,
) {
    // The band's left edge moves from -200 to 600 pixels in 1400 ms at constant speed, then jumps
    // back to the start. The run begins off the left side so the highlight slides in.
    val transition = rememberInfiniteTransition(label = "toolShimmer")
    val shimmerX by transition.animateFloat(
        initialValue = -200f,
        targetValue = 600f,
        animationSpec =
            infiniteRepeatable(
                animation = tween(1400, easing = LinearEasing),
                repeatMode = RepeatMode.Restart,
            ),
        label = "toolShimmerX",
    )
    // The gradient is 200 pixels wide, dim at both ends and full colour in the middle. Outside
    // that span the edge colour, at 35% alpha, extends over the rest of the text, so only the
    // moving band appears bright.
    val brush =
        Brush.linearGradient(
            colors = listOf(color.copy(alpha = 0.35f), color, color.copy(alpha = 0.35f)),
            start = Offset(shimmerX, 0f),
            end = Offset(shimmerX + 200f, 0f),
        )
    Text(
        text,
        maxLines = 1,
        style = style.copy(brush = brush),
    )
}

// 按工具名前缀选图标与颜色
fun toolAccent(name: String): ToolAccent =
    when {
        // Branches are tested top to bottom and the first match wins. Prefix rules and a few exact
        // tool names share this chain, and any other name falls through to the grey terminal icon.
        name.startsWith("engine_") -> ToolAccent(Icons.Outlined.Terminal, Color(0xFF007AFF))
        name.startsWith("workspace_") || name.startsWith("artifact_") -> ToolAccent(Icons.Outlined.Folder, Color(0xFFFF9500))
        name.startsWith("git_") -> ToolAccent(Icons.Outlined.History, Color(0xFFAF52DE))
        name.startsWith("memory_") -> ToolAccent(Icons.Outlined.Psychology, Color(0xFFFF2D55))
        name.startsWith("skill_") -> ToolAccent(Icons.Outlined.AutoAwesome, Color(0xFF30B0C7))
        name.startsWith("mcp_") -> ToolAccent(Icons.Outlined.Hub, Color(0xFF5856D6))
        name.startsWith("map_") -> ToolAccent(Icons.Outlined.Map, Color(0xFF34C759))
        name.startsWith("pack_") || name == "script_obfuscate" || name == "npm_resolve" ->
            ToolAccent(Icons.Outlined.Inventory2, Color(0xFFA2845E))
        name == "device_state" || name == "ocr_readiness" || name == "list_installed_apps" ->
            ToolAccent(Icons.Outlined.PhoneAndroid, Color(0xFF32ADE6))
        else -> ToolAccent(Icons.Outlined.Terminal, Color(0xFF8E8E93))
    }
