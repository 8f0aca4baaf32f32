/*
 * Renders the settings bottom sheets for global MCP servers, per-session MCP servers, agent memory
 * and per-session skills. Each sheet is built on SectionDialog and the shared pieces below it:
 * EmptyState, SurfaceCard, ToggleRow, HintText and Caption. No page stores data itself. Lists
 * arrive as parameters and every change leaves through a callback, while remember holds only
 * short-lived UI state such as the selected tab, search text, drafts and pending confirmations.
 * Toggle pages read current state through a plain isEnabled function, so they bump a local version
 * counter after each change to rebuild the rows. Deletes and memory edits open an AlertDialog
 * beside the sheet by setting a nullable pending value, and clearing that value closes it.
 */
@file:JvmName("McpSettingsScreens")

package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Edit
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.SegmentedButton
import androidx.compose.material3.SegmentedButtonDefaults
import androidx.compose.material3.SingleChoiceSegmentedButtonRow
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import agent.memory.AgentMemoryEntity
import agent.memory.SkillSessionOverrides
import app.data.mcp.McpServerRepository.McpServerConfig
import app.ui.icons.McpIcon
import app.ui.icons.MemoryIcon
import app.ui.icons.SkillIcon
import app.ui.theme.TextHint as IconMuted
import app.ui.theme.TextSecondary

/**
 * Bottom-sheet pages for MCP servers, session memory and session skills:
 *
 *   - [GlobalServersPage]        global MCP servers (list, form, JSON import)
 *   - [SessionServersPage]       per-session MCP toggles
 *   - [MemoryPage]               memory browser
 *   - [SkillsPage]               per-session skills toggles
 */

/**
 * Global MCP server library with three tabs: the configured servers with enable
 * switches, [ServerFormFields] for adding a server and [JsonImportSection] for
 * importing servers from a JSON blob. Deleting a server asks for confirmation.
 *
 * [onPreviewImport] returns the number of servers the JSON would import; shown
 * next to the import field.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun GlobalServersPage(
    servers: List<McpServerConfig>,
    onAdd: (McpServerConfig) -> Boolean,
    onDelete: (String) -> Unit,
    onSetEnabled: (String, Boolean) -> Unit,
    onPreviewImport: (String) -> Int,
    onImport: (String) -> Int,                    // returns imported count
    onDismiss: () -> Unit
) {
    // Selected tab index: 0 shows the server list, 1 the form, and any other value the JSON
    // import. The labels list must keep three entries, because itemShape is given a fixed count of
    // 3.
    var tab by remember { mutableIntStateOf(0) }
    // Id of the server awaiting delete confirmation. A non-null value opens the AlertDialog at the
    // end of this function, and null closes it.
    var pendingDelete by remember { mutableStateOf<String?>(null) }

    SectionDialog(
        title = "MCP 集成",
        onDismiss = onDismiss,
        content = {
            SingleChoiceSegmentedButtonRow(Modifier.fillMaxWidth()) {
                listOf("服务器", "表单添加", "导入 JSON").forEachIndexed { index, label ->
                    SegmentedButton(
                        selected = tab == index,
                        onClick = { tab = index },
                        shape = SegmentedButtonDefaults.itemShape(index, 3)
                    ) { Text(label) }
                }
            }
            Spacer(Modifier.height(12.dp))
            when (tab) {
                // ServerFormFields and JsonImportSection keep their text in remember inside this
                // when branch. Switching to another tab, including the automatic switch after a
                // successful add or import, drops that state, so the fields are empty on return.
                0 -> if (servers.isEmpty()) {
                    EmptyState(
                        icon = McpIcon,
                        title = "暂无 MCP 服务器",
                        hint = "通过「表单添加」或「导入 JSON」添加。"
                    )
                } else {
                    SurfaceCard {
                        Column {
                            // Each row pairs a ToggleRow, which takes the remaining width through
                            // the weighted Box, with a delete button. The switch calls
                            // onSetEnabled straight away. The delete button only records the id,
                            // so nothing is removed until the dialog below is confirmed.
                            servers.forEach { s ->
                                Row(verticalAlignment = Alignment.CenterVertically) {
                                    Box(Modifier.weight(1f)) {
                                        ToggleRow(
                                            icon = McpIcon,
                                            title = s.id,
                                            subtitle = s.url,
                                            checked = s.enabled,
                                            onCheckedChange = { onSetEnabled(s.id, it) }
                                        )
                                    }
                                    IconButton(onClick = { pendingDelete = s.id }) {
                                        Icon(Icons.Default.Delete, contentDescription = "删除")
                                    }
                                }
                            }
                        }
                    }
                    // Explains that these switches set defaults for new sessions, while
                    // SessionServersPage overrides them per conversation.
                    HintText("全局开关决定新会话的默认值；单个会话可在「会话中的 MCP」中覆盖。")
                }
                // Back to the list once a server was added.
                1 -> ServerFormFields(onAdd = { server ->
                    onAdd(server).also { added -> if (added) tab = 0 }
                })
                else -> JsonImportSection(
                    onPreviewImport = onPreviewImport,
                    onImport = { json -> onImport(json).also { count -> if (count > 0) tab = 0 } }
                )
            }
        }
    )

    // Confirm calls onDelete before clearing pendingDelete. Dismissing or cancelling only clears
    // it, which leaves the server in place.
    pendingDelete?.let { id ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = { TextButton(onClick = { onDelete(id); pendingDelete = null }) { Text("删除") } },
            dismissButton = { TextButton(onClick = { pendingDelete = null }) { Text("取消") } },
            title = { Text("删除服务器") },
            text = { Text("确定删除「$id」？") }
        )
    }
}

/**
 * Per-session MCP toggles. Global defaults stay, but the user can flip
 * individual servers for this conversation.
 */
@Composable
fun SessionServersPage(
    servers: List<McpServerConfig>,
    isEnabled: (String) -> Boolean,
    onToggle: (String, Boolean) -> Unit,
    onManage: () -> Unit,
    onDismiss: () -> Unit
) {
    // Bumped after every toggle and read by key() below. isEnabled is a plain function, not a
    // State, so without this change nothing would recompose after onToggle and the switches would
    // keep their old values.
    var version by remember { mutableIntStateOf(0) }

    // The action slot puts the manage button to the right of the title. onManage is passed through
    // unchanged, so this page does not close itself when it is tapped.
    SectionDialog(
        title = "会话中的 MCP",
        onDismiss = onDismiss,
        action = { TextButton(onClick = onManage) { Text("管理") } },
        content = {
            if (servers.isEmpty()) {
                EmptyState(
                    icon = McpIcon,
                    title = "暂无 MCP 服务器",
                    hint = "点击右上角「管理」添加服务器。"
                )
            } else {
                // Inside the card, key(version) discards and recreates all rows whenever version
                // changes, so every row calls isEnabled again. For example, switching one server
                // off moves version from 0 to 1, and all rows are rebuilt, not just that one.
                SurfaceCard {
                    // Re-read isEnabled after each toggle.
                    key(version) {
                        Column {
                            servers.forEach { s ->
                                ToggleRow(
                                    icon = McpIcon,
                                    title = s.id,
                                    subtitle = s.url,
                                    checked = isEnabled(s.id),
                                    onCheckedChange = { onToggle(s.id, it); version++ }
                                )
                            }
                        }
                    }
                }
                // Shown only when at least one server exists; the empty state above replaces both
                // the card and this hint.
                HintText("仅为此会话开关 MCP 服务器。默认值来自 管理 → MCP 集成。")
            }
        }
    )
}

/**
 * Memory browser. Entries of [sessionScope] are listed first, then all others.
 * Entries can be edited, or deleted after a confirmation.
 */
@Composable
fun MemoryPage(
    entries: List<AgentMemoryEntity>,
    sessionScope: String,
    onSave: (AgentMemoryEntity, String) -> Unit,
    onDelete: (AgentMemoryEntity) -> Unit,
    onDismiss: () -> Unit
) {
    // Memory entry open in the edit dialog below; null means no editor is shown.
    var editing by remember { mutableStateOf<AgentMemoryEntity?>(null) }
    // Entry awaiting delete confirmation, used the same way as editing.
    var pendingDelete by remember { mutableStateOf<AgentMemoryEntity?>(null) }
    // partition keeps the input order within each group and is recomputed only when entries or
    // sessionScope change. For example, scopes [s, x, s] with sessionScope s give session entries
    // one and three and other entry two.
    val (sessionEntries, otherEntries) = remember(entries, sessionScope) {
        entries.partition { it.scope == sessionScope }
    }

    SectionDialog(title = "会话中的记忆", onDismiss = onDismiss, content = {
        if (entries.isEmpty()) {
            EmptyState(
                icon = MemoryIcon,
                title = "暂无记忆",
                hint = "Agent 调用 memory_set 写入后会显示在这里。"
            )
        } else {
            // The height cap of 480dp makes long memory lists scroll inside the sheet instead of
            // stretching it. A group with no entries is skipped together with its caption.
            LazyColumn(Modifier.heightIn(max = 480.dp)) {
                if (sessionEntries.isNotEmpty()) {
                    // Section headers are separate lazy items so they scroll with their entries.
                    item { Caption("当前会话") }
                    items(sessionEntries) { item ->
                        MemoryEntryRow(
                            entry = item,
                            onEdit = { editing = item },
                            onDelete = { pendingDelete = item }
                        )
                    }
                }
                if (otherEntries.isNotEmpty()) {
                    item { Caption("其他") }
                    items(otherEntries) { item ->
                        MemoryEntryRow(
                            entry = item,
                            onEdit = { editing = item },
                            onDelete = { pendingDelete = item }
                        )
                    }
                }
            }
        }
    })

    // draft is remembered per target. Opening a different entry starts from that entry's stored
    // value, while recompositions for the same entry keep the typed text. onSave receives the
    // original entity and the new text; the entity itself is not changed here.
    editing?.let { target ->
        var draft by remember(target) { mutableStateOf(target.value) }
        AlertDialog(
            onDismissRequest = { editing = null },
            confirmButton = {
                TextButton(onClick = { onSave(target, draft); editing = null }) { Text("保存") }
            },
            dismissButton = { TextButton(onClick = { editing = null }) { Text("取消") } },
            title = { Text(target.key) },
            text = {
                TextField(
                    value = draft,
                    onValueChange = { draft = it },
                    modifier = Modifier.fillMaxWidth(),
                    minLines = 3
                )
            }
        )
    }

    // Same confirm-then-clear order as the server delete. The entity is passed to onDelete, not
    // just its key.
    pendingDelete?.let { target ->
        AlertDialog(
            onDismissRequest = { pendingDelete = null },
            confirmButton = {
                TextButton(onClick = { onDelete(target); pendingDelete = null }) { Text("删除") }
            },
            dismissButton = { TextButton(onClick = { pendingDelete = null }) { Text("取消") } },
            title = { Text("删除记忆") },
            text = { Text("删除「${target.key}」？此操作无法撤销。") }
        )
    }
}

/**
 * Per-session skills with a search field and bulk enable/disable.
 */
@Composable
fun SkillsPage(
    skills: List<SkillSessionOverrides.Skill>,
    isEnabled: (String) -> Boolean,
    onToggle: (String, Boolean) -> Unit,
    onDismiss: () -> Unit
) {
    // Raw search text as typed; it is trimmed only at match time, so the field keeps whatever
    // spaces the user enters.
    var query by remember { mutableStateOf("") }
    // Serves the same purpose as in SessionServersPage and is also bumped by the bulk buttons.
    var version by remember { mutableIntStateOf(0) }
    // A blank or whitespace-only query keeps every skill. Otherwise a skill stays if its name or
    // description contains the trimmed query, ignoring case. For example, " git " matches a skill
    // named "GitHub" or one whose description mentions "Git".
    val filtered = remember(skills, query) {
        skills.filter {
            query.trim().isEmpty() ||
                it.name.contains(query.trim(), ignoreCase = true) ||
                it.description.contains(query.trim(), ignoreCase = true)
        }
    }
    // With no skills installed, the search field and bulk buttons are not shown at all.
    SectionDialog(title = "会话中的技能", onDismiss = onDismiss, content = {
        if (skills.isEmpty()) {
            EmptyState(
                icon = SkillIcon,
                title = "未安装任何技能",
                hint = "将技能脚本放入 assets/agent_skills 后重新打开。"
            )
        } else {
            TextField(
                value = query,
                onValueChange = { query = it },
                modifier = Modifier.fillMaxWidth(),
                placeholder = { Text("搜索技能") },
                leadingIcon = { Icon(Icons.Default.Search, contentDescription = null) },
                singleLine = true,
                shape = RoundedCornerShape(12.dp)
            )
            Spacer(Modifier.height(10.dp))
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text("已安装", Modifier.weight(1f), color = TextSecondary, fontSize = 13.sp)
                // The bulk buttons call onToggle for every installed skill, including those hidden
                // by the current search, then bump version once so all visible rows re-read
                // isEnabled.
                TextButton(onClick = { skills.forEach { onToggle(it.id, true) }; version++ }) { Text("全部开启") }
                TextButton(onClick = { skills.forEach { onToggle(it.id, false) }; version++ }) { Text("全部关闭") }
            }
            // An empty filtered list can occur only when skills exist but the query matches none.
            // The message shows the trimmed query.
            if (filtered.isEmpty()) {
                HintText("没有匹配“${query.trim()}”的技能。")
            } else {
                SurfaceCard {
                    // Re-read isEnabled after each toggle.
                    key(version) {
                        Column {
                            filtered.forEach { s ->
                                ToggleRow(
                                    icon = SkillIcon,
                                    title = s.name,
                                    subtitle = s.description,
                                    checked = isEnabled(s.id),
                                    onCheckedChange = { onToggle(s.id, it); version++ }
                                )
                            }
                        }
                    }
                }
            }
            // Shown below the list or the no-match message whenever skills exist.
            HintText("仅为此会话切换技能。默认值来自技能脚本自身的启用状态。")
        }
    })
}

/**
 * Centred placeholder with a muted 40dp icon, a bold title and a secondary hint. The 36dp vertical
 * padding keeps an empty sheet from collapsing.
 */
@Composable
fun EmptyState(icon: ImageVector, title: String, hint: String) {
    Column(
        Modifier.fillMaxWidth().padding(vertical = 36.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(40.dp), tint = IconMuted)
        Spacer(Modifier.height(10.dp))
        Text(title, fontSize = 15.sp, fontWeight = FontWeight.Bold)
        Spacer(Modifier.height(4.dp))
        Text(hint, color = TextSecondary, fontSize = 13.sp)
    }
}

/**
 * Collects name, note, URL and headers as raw text. name becomes the server id and note the
 * description. Nothing is trimmed, and the headers text is passed on unparsed.
 */
@Composable
fun ServerFormFields(onAdd: (McpServerConfig) -> Boolean) {
    var name by remember { mutableStateOf("") }
    var note by remember { mutableStateOf("") }
    var url by remember { mutableStateOf("") }
    var headers by remember { mutableStateOf("") }
    // Validation message, hidden when null. It is set when name or URL is blank or when onAdd
    // returns false, and cleared after a successful add.
    var error by remember { mutableStateOf<String?>(null) }

    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        TextField(
            value = name,
            onValueChange = { name = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("名称") },
            singleLine = true
        )
        TextField(
            value = note,
            onValueChange = { note = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("备注") }
        )
        TextField(
            value = url,
            onValueChange = { url = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("服务器 URL") },
            placeholder = { Text("https://server.example/mcp") },
            singleLine = true
        )
        TextField(
            value = headers,
            onValueChange = { headers = it },
            modifier = Modifier.fillMaxWidth(),
            label = { Text("请求头") },
            minLines = 2
        )
        // States the supported transport: Streamable HTTP with SSE fallback, with STDIO
        // unsupported.
        Text(
            "传输：Streamable HTTP（自动回退 SSE）。STDIO 需要本地进程，当前不支持。",
            color = TextSecondary,
            fontSize = 12.sp
        )
        error?.let { Text(it, color = ErrorColor, fontSize = 12.sp) }
        // The blank check runs before onAdd, so a config without a name or URL never reaches the
        // callback. A whitespace-only name also counts as blank. On success the fields keep their
        // text, and only the error is cleared.
        TextButton(
            onClick = {
                if (name.isBlank() || url.isBlank()) {
                    error = "名称和 URL 不能为空"
                    return@TextButton
                }
                val added = onAdd(
                    McpServerConfig(
                        id = name,
                        url = url,
                        description = note,
                        headers = headers
                    )
                )
                error = if (added) null else "添加失败"
            },
            modifier = Modifier.align(Alignment.End)
        ) { Text("添加") }
    }
}

@Composable
fun JsonImportSection(
    onPreviewImport: (String) -> Int,
    onImport: (String) -> Int
) {
    var json by remember { mutableStateOf("") }
    // Recomputed only when the JSON text changes, so onPreviewImport runs once per edit rather
    // than on every recomposition. Blank text skips the call and counts as 0.
    val preview = remember(json) { if (json.isBlank()) 0 else onPreviewImport(json) }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Text("粘贴 Claude Desktop / Cursor 的 mcpServers JSON 配置。", color = TextSecondary, fontSize = 13.sp)
        TextField(
            value = json,
            onValueChange = { json = it },
            modifier = Modifier.fillMaxWidth().heightIn(min = 160.dp),
            textStyle = MaterialTheme.typography.bodySmall.copy(fontFamily = FontFamily.Monospace),
            placeholder = { Text("{ \"mcpServers\": { … } }") }
        )
        Row(verticalAlignment = Alignment.CenterVertically) {
            // The status text is empty for blank input, shows the count when preview is above 0,
            // and otherwise reports that no servers were found. The colour follows the same
            // preview > 0 test.
            Text(
                when {
                    json.isBlank() -> ""
                    preview > 0 -> "发现 $preview 个服务器"
                    else -> "未识别到服务器"
                },
                Modifier.weight(1f),
                color = if (preview > 0) SuccessColor else TextSecondary,
                fontSize = 12.sp
            )
            // Import is enabled only when the preview found servers. The returned count is ignored
            // here; GlobalServersPage uses it to switch back to the list when it is positive.
            TextButton(onClick = { onImport(json) }, enabled = preview > 0) { Text("导入") }
        }
    }
}

/**
 * Compact row used by [MemoryPage] for one memory entry with edit/delete actions.
 */
@Composable
fun MemoryEntryRow(
    entry: AgentMemoryEntity,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    // Uses the same translucent surfaceVariant as SurfaceCard, drawn per entry with 3dp vertical
    // gaps between rows.
    Box(
        Modifier.fillMaxWidth()
            .padding(vertical = 3.dp)
            .background(MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f), RoundedCornerShape(10.dp))
    ) {
        Row(
            Modifier.padding(start = 12.dp, top = 8.dp, bottom = 8.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(Modifier.weight(1f)) {
                Text(entry.key, fontSize = 14.sp, fontWeight = FontWeight.Bold, fontFamily = FontFamily.Monospace)
                // The value is limited to three lines with an ellipsis, so a long memory cannot
                // stretch the list. The full text is visible in the edit dialog.
                Text(
                    entry.value,
                    color = TextSecondary,
                    fontSize = 13.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 3
                )
            }
            // Both buttons only report the click; MemoryPage decides what follows.
            IconButton(onClick = onEdit) { Icon(Icons.Default.Edit, contentDescription = "编辑") }
            IconButton(onClick = onDelete) { Icon(Icons.Default.Delete, contentDescription = "删除") }
        }
    }
}

@Composable
fun Caption(text: String) {
    // Section header used between memory groups.
    Text(
        text,
        modifier = Modifier.padding(start = 8.dp, top = 8.dp, bottom = 4.dp),
        color = TextSecondary,
        fontSize = 13.sp
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SectionDialog(
    title: String,
    onDismiss: () -> Unit,
    action: @Composable () -> Unit = {},
    content: @Composable () -> Unit
) {
    // skipPartiallyExpanded makes the sheet open fully instead of stopping at half height.
    // onDismiss fires when the sheet is swiped away or the scrim is tapped.
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    ) {
        Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
            // The title takes the remaining width, so action, which is empty by default, sits at
            // the right edge.
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(title, Modifier.weight(1f), fontSize = 18.sp, fontWeight = FontWeight.Bold)
                action()
            }
            Spacer(Modifier.height(8.dp))
            content()
        }
    }
}

@Composable
fun SurfaceCard(content: @Composable () -> Unit) {
    // Translucent rounded container that stacks its content in a Column, so callers can add rows
    // directly.
    Surface(
        Modifier.fillMaxWidth(),
        shape = RoundedCornerShape(12.dp),
        color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f)
    ) {
        Column { content() }
    }
}

@Composable
fun HintText(text: String) {
    // Small secondary text with 8dp padding, used for hints and no-match messages.
    Text(text, modifier = Modifier.padding(8.dp), color = TextSecondary, fontSize = 12.sp)
}

@Composable
fun ToggleRow(
    icon: ImageVector,
    title: String,
    subtitle: String?,
    checked: Boolean,
    onCheckedChange: (Boolean) -> Unit
) {
    // The whole row is clickable and passes the negation of checked, while the Switch passes its
    // new value. Both reach the same callback. The row keeps no state, so the displayed value
    // changes only when the caller supplies a new checked.
    Row(
        Modifier.fillMaxWidth()
            .clickable { onCheckedChange(!checked) }
            .padding(horizontal = 12.dp, vertical = 10.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = TextSecondary)
        Spacer(Modifier.width(10.dp))
        Column(Modifier.weight(1f)) {
            Text(title, fontSize = 15.sp, overflow = TextOverflow.Ellipsis, maxLines = 1)
            // A null or blank subtitle hides the second line instead of leaving an empty gap.
            if (!subtitle.isNullOrBlank()) {
                Text(
                    subtitle,
                    color = TextSecondary,
                    fontSize = 12.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
        }
        Switch(checked = checked, onCheckedChange = onCheckedChange)
    }
}
