/*
 * Shows a bottom sheet for browsing the files of one chat session, previewing text files, sharing
 * the others and copying text files into a project. AiChatFilesSheet holds the navigation state:
 * the current directory, the open preview path and the pending export list. It gets its data only
 * through the suspend callbacks it is given. Listings render as FileRow entries, and a tap either
 * opens the folder, opens PreviewPane or passes the path to onShare. Setting the export list opens
 * ExportToProjectDialog, which picks or names a project and reports the result of onExport.
 */
package app.ui

import android.widget.Toast
import androidx.compose.foundation.clickable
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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.selection.SelectionContainer
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.outlined.ContentCopy
import androidx.compose.material.icons.outlined.Description
import androidx.compose.material.icons.outlined.Folder
import androidx.compose.material.icons.outlined.InsertDriveFile
import androidx.compose.material.icons.outlined.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import agent.tools.ChatFilesBrowser.Entry as NamedItem
import app.ui.theme.AccentColor
import app.ui.theme.TextHint as MutedText
import app.ui.theme.TextSecondary as SecondaryText
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.launch

@JvmField
val exportableExtensions = setOf(
 "js","mjs","ts","json","txt","md","log","xml","html","css",
 "yml","yaml","properties","kt","java","py","sh","csv","ini","conf","gitignore",
)

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun AiChatFilesSheet(
 sessionId: String,
 listDir: suspend (String) -> List<NamedItem>,
 readPreview: suspend (String) -> Result<String>,
 onShare: (String) -> Unit,
 isExportable: (String) -> Boolean,
 listProjects: suspend () -> List<String>,
 onExport: suspend (files: List<String>, project: String, createNew: Boolean) -> Result<String>,
 onDismiss: () -> Unit,
) {
 val clipboard = LocalClipboardManager.current
 // Relative path of the shown directory, empty for the session root. Keying remember on sessionId
 // resets it to the root when another session is shown.
 var dir by remember(sessionId) { mutableStateOf("") }
 var items by remember { mutableStateOf<List<NamedItem>?>(null) }
 var previewPath by remember { mutableStateOf<String?>(null) }
 var preview by remember { mutableStateOf<Result<String>?>(null) }
 var exportFiles by remember { mutableStateOf<List<String>?>(null) }

 // Runs again when the session or directory changes, and Compose cancels the previous run, so a
 // slow listing of an old directory cannot overwrite the new one. Clearing items first makes the
 // list show the spinner while loading.
 LaunchedEffect(sessionId, dir) {
 items = null
 items = listDir(dir)
 }

 // Same pattern for the preview: null means loading, so PreviewPane shows a spinner. When the
 // preview is closed, preview is simply left cleared.
 LaunchedEffect(previewPath) {
 preview = null
 val path = previewPath
 if (path != null) {
 preview = readPreview(path)
 }
 }

 ModalBottomSheet(
 onDismissRequest = onDismiss,
 sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
 ) {
 Column(Modifier.fillMaxWidth().padding(horizontal = 16.dp).padding(bottom = 24.dp)) {
 val path = previewPath
 Row(verticalAlignment = Alignment.CenterVertically) {
 // 返回：关闭预览，或回到上一级目录
 if (path != null || dir.isNotEmpty()) {
 IconButton(onClick = {
 if (path != null) {
 previewPath = null
 } else {
 // The empty string is the result when no slash is found. So "src/lib" becomes "src", and "src"
 // becomes "" (the root), which hides this button once no preview is open.
 dir = dir.substringBeforeLast('/', "")
 }
 }) { Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null) }
 }
 Column(Modifier.weight(1f)) {
 Text("浏览对话文件", fontSize = 17.sp, fontWeight = FontWeight.SemiBold)
 // Shows the preview file's path when one is open, otherwise the directory, always with a leading
 // slash. The root shows only "/".
 Text("/" + (path ?: dir),
 color = SecondaryText,
 fontSize = 12.sp,
 fontFamily = FontFamily.Monospace,
 overflow = TextOverflow.Ellipsis,
 maxLines = 1)
 }
 if (path != null) {
 // Exportability is judged by the file name alone, so a preview of "a/b/run.sh" checks "run.sh".
 if (isExportable(path.substringAfterLast('/'))) {
 TextButton(onClick = { exportFiles = listOf(path) }) { Text("导出") }
 }
 IconButton(onClick = { onShare(path) }) {
 Icon(Icons.Outlined.Share, contentDescription = null)
 }
 }
 TextButton(onClick = onDismiss) { Text("关闭") }
 }
 Spacer(Modifier.height(8.dp))

 if (path != null) {
 PreviewPane(preview, onCopy = { clipboard.setText(AnnotatedString(it)) })
 } else {
 val entries = items
 // Only files directly in the current directory count, and subdirectories are not walked. While
 // the listing loads, entries is null, so the bulk button stays hidden.
 val exportable = (entries ?: emptyList()).filter { !it.isDir && isExportable(it.name) }
 if (exportable.isNotEmpty()) {
 TextButton(onClick = { exportFiles = exportable.map { it.path } }) {
 Text("导出到项目 (${exportable.size})")
 }
 }

 when {
 // The null (loading) case must come before isEmpty because entries is nullable.
 entries == null -> Row(
 Modifier.fillMaxWidth().padding(32.dp),
 horizontalArrangement = Arrangement.Center,
 ) { CircularProgressIndicator(Modifier.size(24.dp), strokeWidth = 2.dp) }
 entries.isEmpty() -> Column(
 Modifier.fillMaxWidth().padding(vertical = 36.dp),
 horizontalAlignment = Alignment.CenterHorizontally,
 ) {
 Icon(Icons.Outlined.Folder, contentDescription = null,
 modifier = Modifier.size(40.dp), tint = MutedText)
 Spacer(Modifier.height(8.dp))
 Text(
 if (dir.isEmpty()) "本会话还没有产生文件" else "空目录",
 color = SecondaryText,
 fontSize = 14.sp,
 )
 }
 else -> Surface(
 shape = RoundedCornerShape(12.dp),
 color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f),
 ) {
 Column {
 entries.forEach { item ->
 FileRow(item, onClick = {
 when {
 item.isDir -> dir = item.path
 // Text files open in the preview. Anything else, including extensionless files of 64 KiB or more,
 // goes to onShare.
 isTextFile(item.size, item.name) -> previewPath = item.path
 else -> onShare(item.path)
 }
 })
 }
 }
 }
 }

 Text(
 "对话包含每次会话中的所有文件，而不仅是消息。文本文件点按预览，其他文件点按分享。",
 modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
 color = SecondaryText,
 fontSize = 12.sp,
 )
 }
 }
 }

 // The dialog is composed outside the sheet and stays while exportFiles is non-null. Its onDismiss
 // clears the list, and the lambda captures files so the dialog only supplies the project and
 // createNew.
 val files = exportFiles
 if (files != null) {
 ExportToProjectDialog(
 selectedCount = files.size,
 listProjects = listProjects,
 onExport = { project, createNew -> onExport(files, project, createNew) },
 onDismiss = { exportFiles = null },
 )
 }
}

/** 导出到项目：选择已有项目或新建项目，把文件复制进去。 */
@Composable
fun ExportToProjectDialog(
 selectedCount: Int,
 listProjects: suspend () -> List<String>,
 onExport: suspend (project: String, createNew: Boolean) -> Result<String>,
 onDismiss: () -> Unit,
) {
 val context = LocalContext.current
 val scope = rememberCoroutineScope()
 var projects by remember { mutableStateOf<List<String>?>(null) }
 var project by remember { mutableStateOf<String?>(null) }
 var newName by remember { mutableStateOf("") }
 var busy by remember { mutableStateOf(false) }
 var error by remember { mutableStateOf<String?>(null) }

 // Runs once per dialog. Until listProjects returns, projects stays null, the list shows a spinner
 // and the export button is disabled.
 LaunchedEffect(Unit) {
 val list = listProjects()
 projects = list
 // 默认新项目名：取第一个与已有项目（忽略大小写）不重名的名字
 val existing = list.map { it.lowercase() }.toSet()
 // Example: the projects "Project1" and "notes" give the set {"project1", "notes"}, so "project1"
 // is skipped and "project2" is chosen. The sequence has no end, so first always finds a name.
 newName = generateSequence(1) { it + 1 }
 .map { "project$it" }
 .first { it.lowercase() !in existing }
 }

 // No selected project means the new-project row is chosen. The name is then the trimmed text
 // field, so blank input yields "" and disables export.
 val createNew = project == null
 val name = if (createNew) newName.trim() else project ?: ""

 AlertDialog(
 onDismissRequest = { if (!busy) onDismiss() },
 confirmButton = {
 TextButton(
 onClick = {
 scope.launch {
 // busy stays true for the whole onExport call. It disables the buttons, rows and text field, and
 // it blocks dismissing the dialog by tapping outside.
 busy = true
 error = null
 val result = onExport(name, createNew)
 busy = false
 // On success the returned message is toasted and the dialog closes. On failure the exception
 // message, or its toString when there is none, is shown below, and the dialog stays open for a
 // retry.
 result.fold(
 onSuccess = { message ->
 Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
 onDismiss()
 },
 onFailure = { e -> error = e.message ?: e.toString() },
 )
 }
 },
 enabled = !busy && projects != null && name.isNotEmpty(),
 ) {
 if (busy) {
 CircularProgressIndicator(Modifier.size(16.dp), strokeWidth = 2.dp)
 } else {
 Text("导出")
 }
 }
 },
 dismissButton = { TextButton(onClick = onDismiss, enabled = !busy) { Text("取消") } },
 title = { Text("导出到项目") },
 text = {
 Column {
 Text("将 $selectedCount 个文件复制到项目的 scripts/ 目录。仅导出脚本与文本文件，同名文件会先备份。",
 color = SecondaryText, fontSize = 13.sp)
 Spacer(Modifier.height(8.dp))
 val list = projects
 if (list != null) {
 // The list is capped at 260 dp and scrolls, so a long project list cannot push the name field out
 // of view.
 Column(Modifier.heightIn(max = 260.dp).verticalScroll(rememberScrollState())) {
 list.forEach { p ->
 ChoiceRow(
 selected = project == p,
 label = p,
 enabled = !busy,
 onClick = { project = p; error = null },
 )
 }
 ChoiceRow(
 selected = createNew,
 label = "新建项目",
 enabled = !busy,
 onClick = { project = null; error = null },
 )
 }
 } else {
 CircularProgressIndicator(Modifier.size(20.dp), strokeWidth = 2.dp)
 }
 if (createNew) {
 OutlinedTextField(
 value = newName,
 onValueChange = { newName = it; error = null },
 modifier = Modifier.fillMaxWidth(),
 enabled = !busy,
 label = { Text("项目名") },
 singleLine = true,
 )
 }
 val message = error
 if (message != null) {
 Spacer(Modifier.height(6.dp))
 Text(message, color = ErrorColor, fontSize = 12.sp)
 }
 }
 },
 )
}

/** 文本文件预览：字符数、复制按钮与可选中的内容。 */
@Composable
fun PreviewPane(preview: Result<String>?, onCopy: (String) -> Unit) {
 // Handles three states: null while readPreview runs, a failure shown with its message (empty if
 // none), and success shown as selectable monospace text.
 if (preview == null) {
 CircularProgressIndicator(Modifier.padding(32.dp).size(24.dp), strokeWidth = 2.dp)
 } else if (preview.isFailure) {
 val message = preview.exceptionOrNull()?.message
 Text("无法预览：" + (message ?: ""), color = ErrorColor, fontSize = 13.sp)
 } else {
 val text = preview.getOrDefault("")
 Row(verticalAlignment = Alignment.CenterVertically) {
 // text.length counts UTF-16 code units, so characters outside the Basic Multilingual Plane count
 // as two.
 Text("${text.length} 字符", Modifier.weight(1f), color = SecondaryText, fontSize = 12.sp)
 IconButton(onClick = { onCopy(text) }) {
 Icon(Icons.Outlined.ContentCopy, contentDescription = null)
 }
 }
 Surface(
 Modifier.fillMaxWidth().heightIn(max = 560.dp),
 shape = RoundedCornerShape(10.dp),
 color = MaterialTheme.colorScheme.surfaceVariant.copy(alpha = 0.45f),
 ) {
 // Lets the user select part of the text, while the copy button passes all of it to onCopy.
 SelectionContainer {
 Text(
 text,
 Modifier.verticalScroll(rememberScrollState()).padding(12.dp),
 fontSize = 12.sp,
 fontFamily = FontFamily.Monospace,
 )
 }
 }
 }
}

/** 文件列表的一行：图标、名称、大小或项数与修改时间。 */
@Composable
fun FileRow(
 item: NamedItem,
 onClick: () -> Unit,
 ) {
 // Formats again only when the modification time changes. modified is passed to Date(Long), so it
 // is read as milliseconds since the epoch and shown in the device's default locale and time zone.
 val time = remember(item.modified) {
 SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(Date(item.modified))
 }
 Row(
 verticalAlignment = Alignment.CenterVertically,
 modifier = Modifier.fillMaxWidth()
 .clickable(onClick = onClick)
 .padding(horizontal = 12.dp, vertical = 10.dp),
 ) {
 Icon(
 when {
 item.isDir -> Icons.Outlined.Folder
 isTextFile(item.size, item.name) -> Icons.Outlined.Description
 else -> Icons.Outlined.InsertDriveFile
 },
 contentDescription = null,
 modifier = Modifier.size(20.dp),
 tint = if (item.isDir) AccentColor else SecondaryText,
 )
 Spacer(Modifier.width(12.dp))
 Column(Modifier.weight(1f)) {
 Text(
 item.name,
 fontSize = 15.sp,
 overflow = TextOverflow.Ellipsis,
 maxLines = 1,
 )
 val detail = if (item.isDir) {
 "${item.childCount} 项 · $time"
 } else {
 val size = item.size
 // Uses binary units: 1024 bytes per KB and 1048576 (1024 × 1024) per MB. For example, 1536 bytes
 // gives "1.5 KB" and 2621440 gives "2.5 MB". Locale.US keeps the decimal point a dot on every
 // device.
 val sizeText = when {
 size < 1024L -> "$size B"
 size < 1048576L -> String.format(Locale.US, "%.1f KB", size / 1024.0)
 else -> String.format(Locale.US, "%.1f MB", size / 1048576.0)
 }
 "$sizeText · $time"
 }
 Text(detail, fontSize = 12.sp, color = SecondaryText)
 }
 if (item.isDir) {
 Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null, tint = MutedText)
 }
 }
}

/** 项目选择列表中的单选行。 */
@Composable
fun ChoiceRow(
 selected: Boolean, label: String, enabled: Boolean, onClick: () -> Unit,
) {
 // The row and the RadioButton both call onClick and share enabled, so tapping either one selects
 // the option.
 Row(
 verticalAlignment = Alignment.CenterVertically,
 modifier = Modifier.fillMaxWidth().clickable(enabled = enabled, onClick = onClick)
 .padding(vertical = 2.dp),
 ) {
 RadioButton(selected = selected, onClick = onClick, enabled = enabled)
 Text(
 label, fontSize = 14.sp,
 overflow = TextOverflow.Ellipsis,
 maxLines = 1,
 )
 }
}

/** 按扩展名判断是否可作文本预览；无扩展名的小文件也当作文本。 */
fun isTextFile(size: Long, name: String): Boolean {
 // For a name without a dot, substringAfterLast returns the whole name, so "gitignore" matches the
 // set, and so does ".gitignore". Because && binds tighter than ||, a file is text if its
 // extension is listed, or if it has no dot and is under 65536 bytes. For example, a 2000-byte
 // "Makefile" counts as text, while "data.bin" never does.
 val ext = name.substringAfterLast('.').lowercase()
 return ext in exportableExtensions || !name.contains('.') && size < 65536L
}

/** The current value of a remembered on/off flag of the sheet. */
fun readFlag(state: androidx.compose.runtime.MutableState<Boolean>): Boolean = state.value
