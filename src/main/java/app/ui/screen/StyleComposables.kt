/*
 * Compose UI for choosing and editing AI work styles. StyleScreen collects the view model state
 * and shows either the list panel (no editor open) or the editor panel, each with its own header,
 * plus error and info banners. User actions reach the view model either directly or through small
 * callable action objects. Deleting a profile and leaving a dirty editor first set local pending
 * state, and that state shows a confirmation AlertDialog. A row is marked selected by comparing
 * state.selectedKey to "none", "official:<id>" or "user:<id>".
 */
package app.ui.screen

import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.style.StyleProfile
import kotlinx.coroutines.delay

/**
 * Full-width rounded banner whose container and text colors follow isError. The text takes all
 * width left over, and a close button appears only when onDismiss is given.
 */
@Composable
fun MessageBanner(
    message: String,
    isError: Boolean,
    onDismiss: (() -> Unit)? = null
) {
    Surface(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 2.dp),
        shape = RoundedCornerShape(10.dp),
        color = if (isError) {
            MaterialTheme.colorScheme.errorContainer
        } else {
            MaterialTheme.colorScheme.secondaryContainer
        }
    ) {
        Row(
            modifier = Modifier.padding(start = 12.dp, top = 4.dp, end = 4.dp, bottom = 4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                message,
                modifier = Modifier.weight(1f),
                style = MaterialTheme.typography.bodySmall,
                color = if (isError) {
                    MaterialTheme.colorScheme.onErrorContainer
                } else {
                    MaterialTheme.colorScheme.onSecondaryContainer
                }
            )
            // With no callback there is no close button. StyleScreen passes none for info
            // messages, which are cleared by a timer instead.
            if (onDismiss != null) {
                IconButton(onClick = onDismiss, modifier = Modifier.size(28.dp)) {
                    Icon(Icons.Filled.Close, contentDescription = null)
                }
            }
        }
    }
}

/**
 * Scrollable form whose fields send every edit straight to the matching view model setter. It
 * keeps no local state, so each field always shows the editor's current value. The import and
 * distill actions are disabled while busy.
 */
@Composable
fun StyleEditorPanel(
    editor: EditorState,
    busy: Boolean,
    viewModel: StyleViewModel,
    onImport: () -> Unit,
    onDelete: () -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 24.dp),
        verticalArrangement = Arrangement.spacedBy(10.dp)
    ) {
        item {
            // The counters under the name, tagline and guidance fields use the raw length, so
            // leading and trailing spaces count.
            OutlinedTextField(
                value = editor.displayName,
                onValueChange = { viewModel.setDisplayName(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("名称") },
                supportingText = { Text("${editor.displayName.length} 字") },
                singleLine = true
            )
        }
        item {
            OutlinedTextField(
                value = editor.tagline,
                onValueChange = { viewModel.setTagline(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("简介（一句话）") },
                supportingText = { Text("${editor.tagline.length} 字") },
                singleLine = true
            )
        }
        item {
            OutlinedTextField(
                value = editor.guidance,
                onValueChange = { viewModel.setGuidance(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("指导语（留空时由 AI 生成）") },
                supportingText = { Text("${editor.guidance.length} 字") },
                maxLines = 10,
                minLines = 5
            )
        }
        item {
            OutlinedTextField(
                value = editor.doText,
                onValueChange = { viewModel.setDoText(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("具体要做") },
                supportingText = { Text("一条一行") },
                maxLines = 6,
                minLines = 3
            )
        }
        item {
            OutlinedTextField(
                value = editor.avoidText,
                onValueChange = { viewModel.setAvoidText(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("避免") },
                supportingText = { Text("一条一行") },
                maxLines = 6,
                minLines = 3
            )
        }
        // This counter uses the trimmed length, the same value the distill button checks. For
        // example, 118 characters padded with spaces still shows 118 and keeps distill disabled.
        item {
            OutlinedTextField(
                value = editor.samples,
                onValueChange = { viewModel.setSamples(it) },
                modifier = Modifier.fillMaxWidth(),
                label = { Text("代表文本") },
                placeholder = { Text("贴 2-5 段，用于蒸馏") },
                supportingText = { Text("${editor.samples.trim().length} 字") },
                maxLines = 12,
                minLines = 6
            )
        }
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                OutlinedButton(
                    onClick = onImport,
                    modifier = Modifier.weight(1f),
                    enabled = !busy
                ) {
                    Text("导入文本")
                }
                // Both conditions must hold. For example, 150 trimmed characters while busy still
                // leave the button disabled, and its label switches to the processing text.
                Button(
                    onClick = viewModel::distill,
                    modifier = Modifier.weight(1f),
                    // 代表文本至少 120 字才允许蒸馏
                    enabled = editor.samples.trim().length >= 120 && !busy
                ) {
                    Text(if (busy) "处理中…" else "蒸馏")
                }
            }
        }
        // Hidden for a new editor. For an existing one, StyleScreen's onDelete opens the dialog
        // only if the editor id is still found in userStyles.
        if (!editor.isNew) {
            item {
                OutlinedButton(
                    onClick = onDelete,
                    modifier = Modifier.fillMaxWidth(),
                    colors = ButtonDefaults.outlinedButtonColors(
                        contentColor = MaterialTheme.colorScheme.error
                    )
                ) {
                    Text("删除")
                }
            }
        }
    }
}

/**
 * Row with a back arrow, a title chosen by editor.isNew and a save button disabled while busy.
 * What back and save do is left entirely to the caller.
 */
@Composable
fun StyleEditorHeader(
    editor: EditorState,
    busy: Boolean,
    onBack: () -> Unit,
    onSave: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = 8.dp, vertical = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconButton(onClick = onBack) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(
                if (editor.isNew) "新建风格" else "编辑风格",
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                "保存后立即生效",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        TextButton(onClick = onSave, enabled = !busy) {
            Text("保存")
        }
    }
}

/**
 * Lists a fixed "none" option, the official styles, a header with a create button, and then the
 * user styles. Item keys carry "official:" or "user:" prefixes, so the same id in both lists does
 * not clash. The same prefixed strings are compared to selectedKey to mark the chosen row.
 */
@Composable
fun StyleListPanel(
    state: UiState,
    viewModel: StyleViewModel,
    onRequestDelete: (StyleProfile) -> Unit
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(16.dp, 4.dp, 16.dp, 24.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        item {
            StyleOption(
                "无风格",
                "使用Acme默认助手提示词",
                state.selectedKey == "none",
                viewModel::selectNone
            )
        }
        // Action objects are remembered per (viewModel, profile) pair, so recompositions pass the
        // same onClick instance while those inputs stay unchanged.
        items(state.officialStyles, key = { "official:${it.id}" }) { profile ->
            StyleOption(
                "${profile.icon} ${profile.displayName}",
                profile.tagline,
                state.selectedKey == "official:${profile.id}",
                remember(viewModel, profile) { SelectOfficialStyleAction(viewModel, profile) }
            )
        }
        item {
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    "我的风格",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleMedium
                )
                TextButton(onClick = viewModel::openCreate) { Text("新建") }
            }
        }
        // Selecting and editing act on the view model at once. Delete only hands the profile to
        // onRequestDelete, which in StyleScreen opens the confirmation dialog.
        items(state.userStyles, key = { "user:${it.id}" }) { profile ->
            UserStyleCard(
                profile = profile,
                selected = state.selectedKey == "user:${profile.id}",
                onClick = remember(viewModel, profile) { SelectUserStyleAction(viewModel, profile) },
                onEdit = remember(viewModel, profile) { UpdateUserStyleAction(viewModel, profile) },
                onDelete = remember(onRequestDelete, profile) { OpenUserStyleAction(onRequestDelete, profile) }
            )
        }
    }
}

/**
 * Title and subtitle column with a close button wired to onClose. This is the header used when no
 * editor is open.
 */
@Composable
fun AiStyleHeader(
    onClose: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(start = 20.dp, top = 4.dp, end = 8.dp, bottom = 4.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(modifier = Modifier.weight(1f)) {
            Text(
                "AI 工作风格",
                style = MaterialTheme.typography.titleLarge
            )
            Text(
                "选择官方风格，或蒸馏你自己的写法；只影响提示词，不改变权限与确认门。",
                style = MaterialTheme.typography.bodySmall,
                color = MaterialTheme.colorScheme.onSurfaceVariant
            )
        }
        IconButton(onClick = onClose) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
    }
}

/**
 * Clickable card. When selected it switches to the primary container color and adds a check icon.
 * A blank description is skipped together with its spacer.
 */
@Composable
fun StyleOption(
    label: String,
    description: String,
    selected: Boolean,
    onClick: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) {
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
        )
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    label,
                    style = MaterialTheme.typography.titleSmall
                )
                if (!description.isBlank()) {
                    Spacer(Modifier.height(2.dp))
                    Text(
                        description,
                        style = MaterialTheme.typography.bodySmall,
                        color = MaterialTheme.colorScheme.onSurfaceVariant
                    )
                }
            }
            if (selected) {
                Icon(
                    Icons.Filled.Check,
                    contentDescription = "使用中",
                    tint = MaterialTheme.colorScheme.primary
                )
            }
        }
    }
}

/**
 * Root of the style sheet. It holds two pieces of local state, pendingDelete and pendingLeave, and
 * a non-null value in either shows its AlertDialog after the main column. initialLeave lets the
 * caller request the leave dialog from outside. onLeaveHandled runs whenever that dialog closes,
 * through either button or by dismissal.
 */
@Composable
fun StyleScreen(
    viewModel: StyleViewModel,
    modifier: Modifier,
    onRequestClose: () -> Unit,
    showHeader: Boolean,
    initialLeave: PendingLeave? = null,
    onLeaveHandled: () -> Unit = {}
) {
    val state by viewModel.state.collectAsState()
    val pendingDelete = remember { mutableStateOf<StyleProfile?>(null) }
    val pendingLeave = remember { mutableStateOf<PendingLeave?>(null) }
    val context = LocalContext.current
    // Keyed on initialLeave, so each new non-null value opens the leave dialog once. A change back
    // to null does not close a dialog that is already showing.
    LaunchedEffect(initialLeave) {
        if (initialLeave != null) {
            pendingLeave.value = initialLeave
        }
    }
    // Uses the system content picker. A cancelled pick returns a null uri, and nothing is
    // imported.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            viewModel.importSamples(context, uri)
        }
    }
    // 提示信息显示一段时间后自动清除
    LaunchedEffect(state.info) {
        // Keyed on state.info, so a new message restarts the 2-second wait. If info changes before
        // the wait ends, the old effect is cancelled and only the latest message is consumed.
        if (state.info != null) {
            delay(2_000)
            viewModel.consumeInfo()
        }
    }
    // The header and panel callbacks below capture this editor snapshot; isDirty compares against
    // it.
    val editor = state.editor
    Column(modifier = modifier) {
        // With showHeader set, the list gets AiStyleHeader and the editor gets StyleEditorHeader.
        // Without it, only the editor header is drawn, with the same back and save behavior.
        if (showHeader) {
            if (editor == null) {
                AiStyleHeader(onRequestClose)
            } else {
                StyleEditorHeader(
                    editor,
                    state.busy,
                    onBack = {
                        if (viewModel.isDirty(editor)) {
                            pendingLeave.value = PendingLeave(closeSheet = false)
                        } else {
                            viewModel.closeEditor()
                        }
                    },
                    onSave = viewModel::saveEditor
                )
            }
        } else if (editor != null) {
            StyleEditorHeader(
                editor,
                state.busy,
                onBack = {
                    if (viewModel.isDirty(editor)) {
                        // Same check as the branch above, so back behaves the same whether or not
                        // the sheet header is shown.
                        pendingLeave.value = PendingLeave(closeSheet = false)
                    } else {
                        viewModel.closeEditor()
                    }
                },
                onSave = viewModel::saveEditor
            )
        }
        // Errors get a close button that calls consumeError. Info gets none and relies on the
        // timer above.
        state.error?.let { error ->
            MessageBanner(error, true, viewModel::consumeError)
        }
        state.info?.let { info ->
            MessageBanner(info, false)
        }
        if (editor == null) {
            StyleListPanel(state, viewModel) { profile -> pendingDelete.value = profile }
        } else {
            // Import launches the picker filtered to text MIME types. Delete looks the editor id
            // up in userStyles and does nothing if no profile matches.
            StyleEditorPanel(
                editor,
                state.busy,
                viewModel,
                onImport = { launcher.launch("text/*") },
                onDelete = {
                    state.userStyles.firstOrNull { it.id == editor.id }?.let { profile ->
                        pendingDelete.value = profile
                    }
                }
            )
        }
    }
    // Every way out of this dialog calls onLeaveHandled and clears pendingLeave. Only confirming
    // also closes the editor, and it closes the whole sheet as well when leave.closeSheet is true.
    val leave = pendingLeave.value
    if (leave != null) {
        AlertDialog(
            onDismissRequest = {
                onLeaveHandled()
                pendingLeave.value = null
            },
            confirmButton = {
                TextButton(onClick = {
                    onLeaveHandled()
                    pendingLeave.value = null
                    viewModel.closeEditor()
                    if (leave.closeSheet) {
                        onRequestClose()
                    }
                }) { Text("放弃") }
            },
            dismissButton = {
                TextButton(onClick = {
                    onLeaveHandled()
                    pendingLeave.value = null
                }) { Text("继续编辑") }
            },
            title = { Text("放弃未保存的修改？") },
            text = { Text("离开后本次修改不会保存。") }
        )
    }
    // Confirming deletes by the captured profile's id and then clears the pending value. Cancel or
    // outside dismissal only clears it.
    val deleting = pendingDelete.value
    if (deleting != null) {
        AlertDialog(
            onDismissRequest = { pendingDelete.value = null },
            confirmButton = {
                TextButton(onClick = {
                    viewModel.deleteUserStyle(deleting.id)
                    pendingDelete.value = null
                }) { Text("删除") }
            },
            dismissButton = {
                TextButton(onClick = { pendingDelete.value = null }) { Text("取消") }
            },
            title = { Text("删除「${deleting.displayName}」？") },
            text = { Text("删除后无法恢复。") }
        )
    }
}

/**
 * Card for one user profile. Clicking its body runs onClick, and separate edit and delete buttons
 * sit at the end. The name ellipsizes to one line. The tagline ellipsizes to two lines and is
 * skipped when blank.
 */
@Composable
fun UserStyleCard(
    profile: StyleProfile,
    selected: Boolean,
    onClick: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit
) {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .clickable(onClick = onClick),
        colors = CardDefaults.cardColors(
            containerColor = if (selected) {
                MaterialTheme.colorScheme.primaryContainer
            } else {
                MaterialTheme.colorScheme.surfaceVariant
            }
        )
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = 14.dp, vertical = 10.dp)
        ) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(
                    "${profile.icon} ${profile.displayName}",
                    modifier = Modifier.weight(1f),
                    style = MaterialTheme.typography.titleSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1
                )
                if (selected) {
                    Icon(
                        Icons.Filled.Check,
                        contentDescription = "使用中",
                        modifier = Modifier.size(20.dp),
                        tint = MaterialTheme.colorScheme.primary
                    )
                }
            }
            if (!profile.tagline.isBlank()) {
                Text(
                    profile.tagline,
                    style = MaterialTheme.typography.bodySmall,
                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2
                )
            }
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.End
            ) {
                TextButton(onClick = onEdit) { Text("编辑") }
                TextButton(
                    onClick = onDelete,
                    colors = ButtonDefaults.textButtonColors(
                        contentColor = MaterialTheme.colorScheme.error
                    )
                ) { Text("删除") }
            }
        }
    }
}
