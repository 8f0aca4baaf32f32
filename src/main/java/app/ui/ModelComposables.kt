/*
 * Compose UI for picking an LLM model and a thinking level. ModelSelectionSheet reads an LlmConfig
 * and the ModelCatalog and builds a searchable list from them. It holds only UI flags of its own,
 * and every choice or edit goes back through its callbacks. Those flags decide when
 * GroupMemberPicker or the add-model dialog opens on top of the sheet. ThinkingLevelSheet lists
 * the levels that an LlmModelInfo allows. The small one-line composables at the end supply the
 * shared card, tag, row, header and icon styling.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Clear
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.KeyboardArrowDown
import androidx.compose.material.icons.filled.KeyboardArrowUp
import androidx.compose.material.icons.filled.Psychology
import androidx.compose.material.icons.filled.RadioButtonChecked
import androidx.compose.material.icons.filled.RadioButtonUnchecked
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import app.ui.theme.AccentColor
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.toMutableStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.garroro.app.domain.model.ThinkingLevel
import app.llm.LlmConfig
import app.llm.LlmModelInfo
import app.llm.ModelCatalog

/**
 * The sheet never changes config itself. Selection, group edits and custom model add or remove are
 * only reported to the caller, so a new choice appears only after the caller recomposes this sheet
 * with an updated config.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ModelSelectionSheet(
    config: LlmConfig,
    onSelectGroup: () -> Unit,
    onSelectGroupMember: (String) -> Unit,
    onSelectModel: (String) -> Unit,
    onUpdateGroupMembers: (List<String>) -> Unit,
    onAddCustomModel: (String) -> Unit,
    onRemoveCustomModel: (String) -> Unit,
    onDismiss: () -> Unit,
) {
    // A single query filters both the group entry and the model list. An empty or blank query
    // counts as no search, because it is trimmed below.
    var query by remember { mutableStateOf("") }
    var groupExpanded by remember { mutableStateOf(false) }
    // Starts collapsed, so the sheet first shows only the current model rather than the whole
    // catalog.
    var modelsCollapsed by remember { mutableStateOf(true) }
    // These two flags open dialogs that are composed after the sheet, not inside it.
    var pickingGroup by remember { mutableStateOf(false) }
    var addingCustom by remember { mutableStateOf(false) }

    val colorScheme = MaterialTheme.colorScheme
    // The models of the fallback chain fill the expanded group rows and give the picker its
    // initial selection and order.
    val group = config.fallbackChain()
    val normalizedQuery = query.trim()
    // The group entry is listed when the query is empty or matches its name
    val isDefaultSearch = normalizedQuery.isEmpty() || "Default Models".contains(normalizedQuery, ignoreCase = true)
    // Catalog ids come first and custom ids follow, and duplicates are dropped. For example,
    // catalog [a, b] plus custom [b, c] gives [a, b, c].
    val models = (ModelCatalog.supportedModels + config.customModels).distinct()
    val filteredModels = models.filter { normalizedQuery.isEmpty() || it.contains(normalizedQuery, ignoreCase = true) }
    // While collapsed and not searching, only the current model (or else the first one) is shown
    val displayedModels = if (modelsCollapsed && normalizedQuery.isEmpty()) {
        // If the current model is not among the matches, the first match is shown instead. If
        // there are no matches at all, no rows are shown.
        filteredModels.filter { it == config.model }.ifEmpty { filteredModels.take(1) }
    } else {
        filteredModels
    }
    // Skipping the partial state makes the sheet open fully expanded.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)

    ModalBottomSheet(onDismissRequest = onDismiss, sheetState = sheetState) {
        // The 0.9 height cap and imePadding keep the search field and list above the keyboard. The
        // LazyColumn below takes the remaining height through weight(1f).
        Column(Modifier.fillMaxWidth().fillMaxHeight(0.9f).imePadding()) {
            Row(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // The equal weights on both sides keep the title centred while the done button
                // sits at the right.
                Spacer(Modifier.weight(1f))
                Text("选择模型", fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium)
                Box(Modifier.weight(1f), contentAlignment = Alignment.CenterEnd) {
                    TextButton(onClick = onDismiss) { Text("完成") }
                }
            }
            OutlinedTextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 4.dp),
                placeholder = { Text("搜索模型") },
                leadingIcon = { Icon(Icons.Default.Search, null) },
                trailingIcon = { if (query.isNotEmpty()) IconButton({ query = "" }) { Icon(Icons.Default.Clear, null) } },
                singleLine = true,
                shape = CircleShape,
            )
            LazyColumn(Modifier.fillMaxWidth().weight(1f)) {
                // When the query does not match "Default Models", both the edit header and the
                // group card are hidden.
                if (isDefaultSearch) {
                    item { ModelGroupHeader("编辑") { pickingGroup = true } }
                    item {
                        SettingsCard {
                            // Tapping the row selects the whole group through onSelectGroup. The
                            // arrow indicator inside it only toggles expansion, because it handles
                            // its own click.
                            Row(Modifier.fillMaxWidth().clickable(onClick = onSelectGroup).padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                                Text("Default Models", Modifier.weight(1f), fontSize = 15.sp)
                                CheckIndicator(groupExpanded) { groupExpanded = !groupExpanded }
                            }
                            if (groupExpanded) {
                                // Each chain member gets its own row, and the radio marks the
                                // member that equals config.model.
                                group.models.forEach { member ->
                                    Row(Modifier.fillMaxWidth().clickable { onSelectGroupMember(member) }.padding(horizontal = 16.dp, vertical = 10.dp), verticalAlignment = Alignment.CenterVertically) {
                                        RadioIcon(member == config.model)
                                        Spacer(Modifier.width(10.dp))
                                        Text(member, fontSize = 14.sp, color = colorScheme.onSurfaceVariant)
                                    }
                                }
                            }
                        }
                    }
                }
                // All model rows sit in one lazy item, so they are composed together and not one
                // by one.
                item {
                    SettingsCard {
                        displayedModels.forEach { modelId ->
                            Row(Modifier.fillMaxWidth().clickable { onSelectModel(modelId) }.padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
                                RadioIcon(modelId == config.model)
                                Spacer(Modifier.width(10.dp))
                                Text(modelId, Modifier.weight(1f), fontSize = 15.sp, maxLines = 1, overflow = TextOverflow.Ellipsis)
                                // The delete button appears for any id found in customModels,
                                // including one that is also a catalog id.
                                if (modelId in config.customModels) {
                                    IconButton({ onRemoveCustomModel(modelId) }, Modifier.size(28.dp)) { Icon(Icons.Default.Delete, null, Modifier.size(16.dp)) }
                                }
                            }
                        }
                        // The toggle shows only when more than one model matches. During a search
                        // the collapse flag does not change what is displayed, but the label still
                        // flips.
                        if (filteredModels.size > 1) {
                            TextButton({ modelsCollapsed = !modelsCollapsed }, Modifier.padding(horizontal = 8.dp)) { Text(if (modelsCollapsed) "展开全部" else "收起") }
                        }
                        TextButton({ addingCustom = true }, Modifier.padding(horizontal = 8.dp)) { Text("添加自定义模型") }
                    }
                }
            }
        }
    }
    // The picker gets the same merged catalog-plus-custom list. Confirming forwards the chosen
    // members and closes it, while dismissing closes it without any change.
    if (pickingGroup) {
        GroupMemberPicker(
            (ModelCatalog.supportedModels + config.customModels).distinct(),
            group.models,
            { members ->
                onUpdateGroupMembers(members)
                pickingGroup = false
            },
        ) { pickingGroup = false }
    }
    if (addingCustom) {
        // The name is remembered inside the if block, so it leaves composition when the dialog
        // closes and starts empty on each new open.
        var customName by remember { mutableStateOf("") }
        // On confirm the name is trimmed. A blank name is ignored, but the dialog closes either
        // way.
        AlertDialog(
            onDismissRequest = { addingCustom = false },
            confirmButton = {
                TextButton(onClick = {
                    val name = customName.trim()
                    if (name.isNotEmpty()) onAddCustomModel(name)
                    addingCustom = false
                }) { Text("添加") }
            },
            dismissButton = { TextButton(onClick = { addingCustom = false }) { Text("取消") } },
            title = { Text("添加模型") },
            text = {
                OutlinedTextField(
                    value = customName,
                    onValueChange = { customName = it },
                    placeholder = { Text("请输入模型名称") },
                    singleLine = true,
                )
            },
        )
    }
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ThinkingLevelSheet(level: ThinkingLevel, info: LlmModelInfo, onSelect: (ThinkingLevel) -> Unit, onDismiss: () -> Unit) {
    // OFF is added in front only when the model can turn thinking off. The list is rebuilt only
    // when info changes.
    val levels = remember(info) { (if (info.canDisableThinking) listOf(ThinkingLevel.OFF) else emptyList()) + info.thinkingLevels }
    // The check mark follows the result of info.clampThinkingLevel, not the raw level that was
    // passed in.
    val current = info.clampThinkingLevel(level)
    ModalBottomSheet(onDismissRequest = onDismiss) {
        Column(Modifier.fillMaxWidth().padding(bottom = 12.dp)) {
            Text("思考强度", Modifier.padding(horizontal = 20.dp, vertical = 8.dp), fontSize = 16.sp, fontWeight = FontWeight.Bold)
            HorizontalDivider(thickness = 0.5.dp, color = DividerColor)
            levels.forEach { item ->
                Row(Modifier.fillMaxWidth().clickable { onSelect(item) }.padding(horizontal = 20.dp, vertical = 14.dp), verticalAlignment = Alignment.CenterVertically) {
                    // The OFF row dims the icon to 40% alpha, while every other level uses full
                    // ThinkingColor.
                    Icon(Icons.Default.Psychology, null, Modifier.size(18.dp), tint = ThinkingColor.copy(alpha = if (item == ThinkingLevel.OFF) 0.4f else 1f))
                    Spacer(Modifier.width(12.dp))
                    Column(Modifier.weight(1f)) {
                        Text(item.label, fontSize = 15.sp)
                        Text(item.description, color = SecondaryTextColor, fontSize = 12.sp)
                    }
                    if (item == current) Icon(Icons.Default.Check, null, Modifier.size(18.dp), tint = ThinkingColor)
                }
            }
        }
    }
}

/**
 * Both lists are remembered without keys, so they are built once from the first arguments. Changes
 * to models or group while the dialog is open are not picked up. Confirm returns the checked
 * models in their on-screen order.
 */
@Composable
fun GroupMemberPicker(models: List<String>, group: List<String>, onConfirm: (List<String>) -> Unit, onDismiss: () -> Unit) {
    // Current members first, in their order, followed by the remaining models
    val ordered = remember { mutableStateListOf<String>().apply { addAll(group + (models - group.toSet())) } }
    // Only membership matters here, because the confirm result takes its order from ordered.
    val selected = remember { group.toMutableStateList() }
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = { TextButton({ onConfirm(ordered.filter { it in selected }) }, enabled = selected.isNotEmpty()) { Text("确定") } },
        dismissButton = { TextButton(onDismiss) { Text("取消") } },
        title = { Text("模型组成员") },
        text = {
            Column(Modifier) {
                Text("勾选成员并调整顺序：首个为主模型，失败时依次回退。", color = MaterialTheme.colorScheme.onSurfaceVariant, fontSize = 12.sp)
                Spacer(Modifier.height(8.dp))
                ordered.forEachIndexed { index, model ->
                    Row(Modifier, verticalAlignment = Alignment.CenterVertically) {
                        // Checking adds the model to the selection and unchecking removes it. Its
                        // position in ordered stays the same.
                        Checkbox(model in selected, { checked -> if (checked) selected.add(model) else selected.remove(model) })
                        Text(model, Modifier.weight(1f), fontSize = 14.sp)
                        // removeAt returns the moved model, which is then inserted one slot
                        // higher. For example, pressing on index 2 of [b, a, c] gives [b, c, a].
                        // The first row cannot move up, and there is no down arrow, so a row moves
                        // down only when others move above it.
                        IconButton({ ordered.add(index - 1, ordered.removeAt(index)) }, enabled = index > 0) { Icon(Icons.Default.KeyboardArrowUp, null) }
                    }
                }
            }
        },
    )
}

/**
 * Padding comes before clip and background, so the gap lies outside the rounded card and the
 * corners cut the fill.
 */
@Composable fun SettingsCard(content: @Composable () -> Unit) = Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp, vertical = 6.dp).clip(RoundedCornerShape(14.dp)).background(MaterialTheme.colorScheme.surfaceContainerHighest), content = { content() })
/**
 * The tag background is its own text colour at 12% alpha.
 */
@Composable fun ModelTag(text: String, color: Color) = Text(text, Modifier.clip(RoundedCornerShape(4.dp)).background(color.copy(alpha = 0.12f)).padding(horizontal = 5.dp, vertical = 1.dp), color = color, fontSize = 10.sp)
/**
 * The id takes weight without fill, so a long id is cut with an ellipsis while the tags stay right
 * after it. The trailing weighted spacer pushes the delete button to the end, and the button shows
 * only when onRemove is given.
 */
@Composable fun ModelRow(info: LlmModelInfo, selected: Boolean, onClick: () -> Unit, onRemove: (() -> Unit)?) = Row(Modifier.fillMaxWidth().clickable(onClick = onClick).padding(horizontal = 16.dp, vertical = 12.dp), verticalAlignment = Alignment.CenterVertically) {
    RadioIcon(selected); Spacer(Modifier.width(10.dp)); Box(Modifier.size(6.dp).background(AccentColor, CircleShape)); Spacer(Modifier.width(8.dp))
    Text(info.id, Modifier.weight(1f, fill = false), fontSize = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
    if (info.supportsImage) { Spacer(Modifier.width(6.dp)); ModelTag("img", MaterialTheme.colorScheme.onSurfaceVariant) }
    if (info.thinkingLevels.isNotEmpty()) { Spacer(Modifier.width(6.dp)); ModelTag("思考", ThinkingColor) }
    Spacer(Modifier.weight(1f))
    if (onRemove != null) IconButton(onRemove, Modifier.size(28.dp)) { Icon(Icons.Default.Delete, null, Modifier.size(16.dp)) }
}
/**
 * The title text is always the same. The action button appears only when actionLabel is not null.
 */
@Composable fun ModelGroupHeader(actionLabel: String?, onAction: () -> Unit) = Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) { Text("模型分组", Modifier.weight(1f).padding(start = 16.dp, top = 14.dp, bottom = 6.dp), color = MaterialTheme.colorScheme.onSurfaceVariant, fontWeight = FontWeight.Bold, style = MaterialTheme.typography.titleMedium); if (actionLabel != null) TextButton(onAction, Modifier.padding(end = 8.dp)) { Text(actionLabel) } }
/**
 * An unselected radio uses onSurfaceVariant at 30% alpha, and a selected one uses AccentColor.
 */
@Composable fun RadioIcon(selected: Boolean) = Icon(if (selected) Icons.Default.RadioButtonChecked else Icons.Default.RadioButtonUnchecked, null, Modifier.size(22.dp), tint = if (selected) AccentColor else MaterialTheme.colorScheme.onSurfaceVariant.copy(alpha = 0.3f))
/**
 * An up arrow means the group is expanded and a down arrow means it is collapsed. The clip comes
 * before clickable, so the touch area is circular.
 */
@Composable fun CheckIndicator(checked: Boolean, onClick: () -> Unit) = Box(Modifier.size(28.dp).clip(CircleShape).background(MaterialTheme.colorScheme.onSurface.copy(alpha = 0.08f)).clickable(onClick = onClick), contentAlignment = Alignment.Center) { Icon(if (checked) Icons.Default.KeyboardArrowUp else Icons.Default.KeyboardArrowDown, null, Modifier.size(18.dp)) }
