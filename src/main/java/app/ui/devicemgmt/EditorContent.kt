/*
 * Composables for a send panel that switches on SendTab between four inputs: a script dropdown, a
 * code editor with a line-number gutter, an AI prompt with a model picker, and a grid of
 * quick-command tiles. Content values come in as parameters, and every edit or choice goes out
 * through a callback, so the caller owns that state and must pass updated values back for the UI
 * to change. The only local state is each dropdown's open flag. The JvmName annotation names the
 * JVM class that holds these top-level functions EditorContent.
 */
@file:JvmName("EditorContent")

package app.ui.devicemgmt

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowDropDown
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Public
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.screen.AiModelOptions
import app.ui.screen.ScriptPickOption
import app.ui.screen.SendTab
import app.ui.theme.AccentColor
import app.ui.theme.BorderColor
import app.ui.theme.ButtonBackground
import app.ui.theme.PanelBackground
import app.ui.theme.PrimaryColor
import app.ui.theme.TextHint
import app.ui.theme.TextPrimary
import app.ui.theme.TextSecondary
import app.ui.theme.WarnColor

/**
 * Shows a model picker row above a multi-line prompt field; the picker label comes from matching
 * agentModel against AiModelOptions.aiModels, and picking a model reports only its id.
 */
@Composable
fun ModelSelector(
    aiPrompt: String,
    agentModel: String,
    onAiPromptChange: (String) -> Unit,
    onAgentModelChange: (String) -> Unit,
) {
    // Held with remember, so the open flag survives recomposition but resets when this composable
    // leaves the composition.
    var expanded by remember { mutableStateOf(false) }
    val selectedModel = AiModelOptions.aiModels.firstOrNull { it.id == agentModel }
    // Any agentModel with no matching id, including an empty string, falls back to the Auto label;
    // with duplicate ids, firstOrNull shows the first match.
    val displayText = selectedModel?.label ?: "Auto（自动选择）"

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {

        Row (
            verticalAlignment = Alignment.CenterVertically,
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(PanelBackground)
                .padding(horizontal = 10.dp, vertical = 8.dp)
        ) {
            Icon(
                Icons.Filled.Public,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = PrimaryColor
            )
            Text(
                "大模型",
                modifier = Modifier.padding(start = 4.dp, end = 8.dp),
                color = PrimaryColor,
                fontSize = 11.sp,
                fontWeight = FontWeight.SemiBold
            )
            // weight(1f) gives the picker the row width left after the icon and label. The Box
            // holds both the clickable row and the DropdownMenu so the menu opens anchored to the
            // picker.
            Box(modifier = Modifier.weight(1f)) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(8.dp))
                        .border(1.dp, PrimaryColor.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
                        .background(Color.White.copy(alpha = 0.8f))
                        .clickable { expanded = true }
                        .padding(horizontal = 10.dp, vertical = 6.dp),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        displayText,
                        color = PrimaryColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                    Icon(
                        Icons.Filled.ArrowDropDown,
                        contentDescription = null,
                        modifier = Modifier.size(14.dp),
                        tint = PrimaryColor
                    )
                }

                // The menu closes either through onDismissRequest, such as an outside tap, or
                // through an item click. The clickable row above only ever sets expanded to true.
                DropdownMenu(
                    expanded = expanded,
                    onDismissRequest = { expanded = false }
                ) {
                    // Each item reports the option id rather than the label, then closes the menu.
                    // The label shown above only changes once the caller passes that id back as
                    // agentModel.
                    AiModelOptions.aiModels.forEach { option ->
                        DropdownMenuItem(
                            text = { Text(option.label) },
                            onClick = {
                                onAgentModelChange(option.id)
                                expanded = false
                            }
                        )
                    }
                }
            }
        }

        // The field is controlled: it shows aiPrompt and forwards every edit to onAiPromptChange.
        // If the caller does not store the new value, typed text will not appear.
        BasicTextField(
            value = aiPrompt,
            onValueChange = onAiPromptChange,
            modifier = Modifier
                .fillMaxWidth()
                .heightIn(min = 100.dp)
                .clip(RoundedCornerShape(12.dp))
                .border(1.dp, BorderColor, RoundedCornerShape(12.dp))
                .background(Color.White.copy(alpha = 0.7f))
                .padding(12.dp),
            textStyle = TextStyle(color = TextPrimary, fontSize = 13.sp, lineHeight = 20.sp),
            decorationBox = { inner ->
                Box {
                    // 输入为空时显示提示文字
                    if (aiPrompt.isEmpty()) {
                        // The hint is drawn only while aiPrompt is empty, so it disappears on the
                        // first typed character.
                        Text(
                            "描述你要执行的任务，Agent 自动解析为脚本指令\n\n例如：打开抖音刷10个视频并点赞",
                            color = TextHint,
                            fontSize = 13.sp,
                            lineHeight = 20.sp
                        )
                    }
                    // inner() is the actual editable text and cursor; it is drawn after the hint
                    // so it sits on top. Leaving it out would make the field unusable.
                    inner()
                }
            }
        )

    }
}


/**
 * Code editor with a gutter whose numbers are computed from the line count of inlineCode. The
 * clear button just calls onClearCode and leaves any resetting to the caller.
 */
@Composable
fun CodeEditorPanel(
    inlineCode: String,
    onCodeChange: (String) -> Unit,
    onClearCode: () -> Unit,
) {
    // lines() splits on line breaks, so a trailing newline counts as a line: "a\nb\n" gives 3.
    val lines = if (inlineCode.isEmpty()) 1 else inlineCode.lines().size
    // The gutter always shows at least 6 numbers. For example, 3 lines of code still show 1 to 6,
    // while 9 lines show 1 to 9.
    val lineCountFinal = if (lines < 6) 6 else lines  // 最少显示 6 行，或者用实际行数
    Column {
        Row(
            modifier = Modifier.fillMaxWidth().padding(bottom = 6.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text("Auto.js 脚本编辑器", color = TextHint, fontSize = 11.sp)
            IconButton(
                onClick = onClearCode,
                modifier = Modifier
                    .size(30.dp)
                    .clip(RoundedCornerShape(7.dp))
                    .background(ButtonBackground)
            ) {
                Icon(Icons.Filled.Delete, contentDescription = null)
            }
        }

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .border(1.dp, BorderColor, RoundedCornerShape(10.dp))
                .background(Color(0xFF1E293B))
        ) {
            // 行号栏
            Column(
                modifier = Modifier
                    .background(Color(0xFF1A2332))
                    .padding(horizontal = 6.dp, vertical = 10.dp)
            ) {
                // Numbers run from 1 to lineCountFinal and count logical lines from the split
                // above, one Text per number.
                repeat(lineCountFinal) { index ->
                    Text(
                        (index + 1).toString(),
                        modifier = Modifier.padding(vertical = 1.dp),
                        color = Color(0xFF475569),
                        fontSize = 11.sp,
                        fontFamily = FontFamily.Monospace
                    )
                }
            }
            // weight(1f) gives the editor all the row width left after the gutter column.
            BasicTextField(
                value = inlineCode,
                onValueChange = onCodeChange,
                modifier = Modifier
                    .weight(1f)
                    .heightIn(min = 140.dp)
                    .padding(10.dp),
                textStyle = TextStyle(
                    color = Color(0xFFE2E8F0),
                    fontSize = 11.sp,
                    fontFamily = FontFamily.Monospace,
                    lineHeight = 16.sp
                ),
                cursorBrush = SolidColor(Color(0xFFE2E8F0)),
                decorationBox = { inner ->
                    Box {
                        // Same placeholder pattern as the prompt field: the hint is shown only for
                        // empty code, and inner() is drawn after it.
                        if (inlineCode.isEmpty()) {
                            Text(
                                "// 在此输入脚本代码",
                                color = Color(0xFF475569),
                                fontSize = 11.sp,
                                fontFamily = FontFamily.Monospace
                            )
                        }
                        inner()
                    }
                }
            )
        }
    }
}

/**
 * Generic dropdown over ScriptPickOption that shows the selected label or the placeholder and
 * reports the chosen id through onSelect.
 */
@Composable
fun ScriptOptionDropdown(
    options: List<ScriptPickOption>,
    selectedId: String,
    onSelect: (String) -> Unit,
    placeholder: String = "未选择脚本",
    modifier: Modifier = Modifier
) {
    var expanded by remember { mutableStateOf(false) }
    val selectedOption = options.firstOrNull { it.id == selectedId }
    val displayText = selectedOption?.label ?: placeholder
    // A selection counts only if the id is non-empty and still present in options. For example, a
    // selectedId whose script is no longer listed falls back to the placeholder, drawn in the hint
    // color rather than the primary color.
    val hasSelection = selectedId.isNotEmpty() && options.any { it.id == selectedId }

    Box(modifier = modifier) {
        Row(modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White.copy(alpha = 0.85f))
                .clickable { expanded = true }
                .padding(horizontal = 12.dp, vertical = 10.dp),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ){
            Text(
                displayText,
                color = if (hasSelection) TextPrimary else TextHint,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium
            )
            Icon(
                Icons.Filled.ArrowDropDown,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = TextSecondary
            )
        }


        DropdownMenu(
            expanded = expanded,
            onDismissRequest = { expanded = false }
        ) {
            // With no options, the menu shows a single "no scripts" entry that only closes the
            // menu and never calls onSelect.
            if (options.isEmpty()) {
                DropdownMenuItem(
                    text = { Text("暂无脚本") },
                    onClick = { expanded = false }
                )
            } else {
                // Each item reports its id and closes the menu. The selected label changes only
                // after the caller passes that id back as selectedId.
                options.forEach { option ->
                    DropdownMenuItem(
                        text = { Text(option.label) },
                        onClick = {
                            onSelect(option.id)
                            expanded = false
                        }
                    )
                }
            }
        }
    }
}

/**
 * Dispatcher for the send panel. The when covers every SendTab value, and each branch passes on
 * only the parameters its panel needs; the others are ignored for that tab.
 */
@Composable
fun SendTabContent(
    sendTab: SendTab,
    scriptOptions: List<ScriptPickOption>,
    selectedScriptId: String,
    inlineCode: String,
    aiPrompt: String,
    agentModel: String,
    onScriptSelect: (String) -> Unit,
    onCodeChange: (String) -> Unit,
    onClearCode: () -> Unit,
    onAiPromptChange: (String) -> Unit,
    onAgentModelChange: (String) -> Unit,
    onQuickCommand: (String) -> Unit,
    modifier: Modifier = Modifier,
) {
    Column(modifier = modifier) {
        when (sendTab) {
            SendTab.SCRIPT -> ScriptSelector(
                options = scriptOptions,
                selectedId = selectedScriptId,
                onSelect = onScriptSelect,
            )
            SendTab.CODE -> CodeEditorPanel(
                inlineCode = inlineCode,
                onCodeChange = onCodeChange,
                onClearCode = onClearCode
            )
            SendTab.AI -> ModelSelector(
                aiPrompt = aiPrompt,
                agentModel = agentModel,
                onAiPromptChange = onAiPromptChange,
                onAgentModelChange = onAgentModelChange
            )
            // The shortcut tab forwards the tapped command's label, not an id, to onQuickCommand.
            SendTab.SHORTCUT -> QuickCommandBar(onClick = onQuickCommand)
        }
    }
}


/**
 * Single tile for a quick command; its style picks one accent color that is used for both the icon
 * and the text.
 */
@Composable
fun ToolEntryRow(
    command: DeviceMgmtQuickCommand,
    modifier: Modifier = Modifier,
    onClick: (String) -> Unit,
) {
    // The when has one branch per style value, so it returns a color with no else branch.
    val accent = when (command.style) {
        DeviceMgmtQuickCommandStyle.Normal -> TextSecondary
        DeviceMgmtQuickCommandStyle.Accent -> AccentColor
        DeviceMgmtQuickCommandStyle.Warn -> WarnColor
    }
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(10.dp))
            .border(1.dp, BorderColor, shape = RoundedCornerShape(10.dp))
            .background(Color.White.copy(alpha = 0.5f))
            .clickable { onClick(command.label) }
            .padding(horizontal = 4.dp, vertical = 8.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(
            imageVector = command.icon,
            contentDescription = command.label,
            modifier = Modifier.size(16.dp),
            tint = accent,
        )
        Text(
            text = command.label,
            modifier = Modifier.padding(top = 3.dp),
            color = accent,
            fontSize = 10.sp,
            fontWeight = FontWeight.Medium
        )
    }
}

/**
 * Lays DEVICE_MGMT_QUICK_COMMANDS out in rows of three equal-width tiles.
 */
@Composable
fun QuickCommandBar(onClick: (String) -> Unit) {
    // 每行三个命令，不足三个时用空白占位
    Column(
        verticalArrangement = Arrangement.spacedBy(6.dp)
    ) {
        // chunked(3) splits the list into rows: for example, 7 commands give rows of 3, 3 and 1.
        DEVICE_MGMT_QUICK_COMMANDS.chunked(3).forEach { rowCommands ->
            Row(
                horizontalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                rowCommands.forEach { cmd ->
                    ToolEntryRow(
                        command = cmd,
                        modifier = Modifier.weight(1f),
                        onClick = onClick
                    )
                }
                // Pads a short last row with empty boxes of the same weight, so every tile stays
                // one third of the width. In the 7-command example, the last row gets 2 fillers;
                // without them its single tile would stretch across the full row.
                repeat(3 - rowCommands.size) {
                    Box(modifier = Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Thin wrapper that reuses ScriptOptionDropdown with a script-or-project placeholder and no outer
 * modifier.
 */
@Composable
fun ScriptSelector(
    options: List<ScriptPickOption>,
    selectedId: String,
    onSelect: (String) -> Unit,
) {
    ScriptOptionDropdown(
        options = options,
        selectedId = selectedId,
        onSelect = onSelect,
        placeholder = "-- 选择脚本或项目 --"
    )

}
