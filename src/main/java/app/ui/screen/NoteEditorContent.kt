/*
 * Renders a screen for creating or editing a note from the values and MutableState holders passed
 * to the constructor. Content() reads and writes those holders directly, so typing, picking a
 * candidate app name or toggling verification changes state owned by the caller, and recomposition
 * redraws from it. The layout is a fixed header, a weighted scrolling form and a fixed action bar.
 * isEditing chooses the titles and hints, and it decides which enabled flag gates the main button.
 * A non-null targetApp marks a running operation: the action bar shows progress and cancelling is
 * blocked. The main button hands the current values to NoteRepository.saveNote.
 */
package app.ui.screen

import android.net.Uri
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp

/**
 * Holds no state of its own. Each MutableState field is shared with the caller, while the plain
 * values stay fixed for the life of this instance, so changing one of them takes a new instance.
 */
class NoteEditorContent(
    val targetApp: NoteRepository.State.AppInfo?,
    val onSelectTarget: () -> Unit,
    val isEditing: Boolean,
    val showTargetApp: Boolean,
    val imagesChanged: Boolean,
    val savedImageCount: Int,
    val appName: MutableState<String>,
    val ocrEnabled: MutableState<Boolean>,
    val ocrStatus: MutableState<List<String>>,
    val bodyText: MutableState<String>,
    val imageStore: ImageStore,
    val imageUris: MutableState<List<Uri>>,
    val pastedText: MutableState<String?>,
    val isVerifying: MutableState<Boolean>,
    val targetAppRepo: NoteRepository,
    val targetAppLabel: String,
    val editEnabled: Boolean,
    val createEnabled: Boolean,
) {
    @Composable
    fun Content() {
        Column(Modifier.fillMaxSize()) {
            Row(
                Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // This uses the same guard as the cancel button: onSelectTarget fires only while
                // targetApp is null, so the back arrow does nothing while an operation is shown in
                // the action bar.
                IconButton(onClick = { if (targetApp == null) onSelectTarget() }) {
                    Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
                }
                Text(
                    text = if (isEditing) "编辑笔记" else "新建笔记",
                    fontWeight = FontWeight.SemiBold,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
            HorizontalDivider()
            // weight(1f) gives this column all the height left between the two dividers. The
            // header and the action bar therefore stay in place and only the form scrolls.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState()).padding(16.dp)) {
                // There are three cases. A new note with showTargetApp shows appName read-only,
                // with a hint that it came from the current target app. Any other new note lets
                // the user type the name or pick it from a list. An edit shows no app name at all,
                // only a notice that saving resets verification.
                if (!isEditing && showTargetApp) {
                    Text(text = "目标应用", style = MaterialTheme.typography.labelLarge)
                    Spacer(Modifier.height(6.dp))
                    Text(
                        text = appName.value,
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodyMedium,
                    )
                    Text(
                        text = "已按当前进入的目标应用创建，无需再选。",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Spacer(Modifier.height(14.dp))
                } else {
                    if (!isEditing) {
                        Text(text = "目标应用", style = MaterialTheme.typography.labelLarge)
                        Spacer(Modifier.height(6.dp))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            OutlinedTextField(
                                value = appName.value,
                                onValueChange = { appName.value = it },
                                modifier = Modifier.weight(1f),
                                placeholder = { Text(text = "应用名称") },
                                singleLine = true,
                            )
                            Spacer(Modifier.width(8.dp))
                            // Shows or hides the candidate list below. The label switches between
                            // collapse and choose to match ocrEnabled.
                            TextButton(onClick = { ocrEnabled.value = !ocrEnabled.value }) {
                                Text(text = if (ocrEnabled.value) "收起" else "选择")
                            }
                        }
                        if (ocrEnabled.value) {
                            Spacer(Modifier.height(6.dp))
                            Surface(
                                shape = RoundedCornerShape(8.dp),
                                color = MaterialTheme.colorScheme.surfaceVariant,
                            ) {
                                Column {
                                    // Each entry of ocrStatus becomes one tappable row. An empty
                                    // list renders an empty panel.
                                    ocrStatus.value.forEach { name ->
                                        Text(
                                            text = name,
                                            modifier = Modifier
                                                .fillMaxWidth()
                                                .clickable {
                                                    // Picking a candidate copies it into appName and
                                                    // closes the list, which also switches the toggle
                                                    // label back.
                                                    appName.value = name
                                                    ocrEnabled.value = false
                                                }
                                                .padding(12.dp),
                                        )
                                    }
                                }
                            }
                        }
                        Spacer(Modifier.height(14.dp))
                    } else {
                        // When editing, the app name is neither shown nor editable, so appName
                        // keeps whatever value the caller passed in.
                        Text(
                            text = "可改正文。保存后本笔记变为未验证，需要重新跑通一次。",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                        Spacer(Modifier.height(10.dp))
                    }
                }
                Text(text = "笔记正文", style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.height(6.dp))
                // The placeholder says the system paste button does not appear above the keyboard
                // and points to an in-app paste action at the top right.
                OutlinedTextField(
                    value = bodyText.value,
                    onValueChange = { bodyText.value = it },
                    modifier = Modifier.fillMaxWidth().heightIn(min = 140.dp),
                    placeholder = { Text(text = "点这里输入文字。输入法上方不会出现系统的粘贴按钮，右上角的“粘贴文字”应用内粘贴。") },
                )
                Spacer(Modifier.height(14.dp))
                Text(text = "图片（可选，最多 9 张）", style = MaterialTheme.typography.labelLarge)
                Spacer(Modifier.height(6.dp))
                // When imagesChanged is false, the image picker is replaced by a read-only count
                // of savedImageCount, stating that only the body text changes this time.
                if (!imagesChanged) {
                    Text(
                        text = "已存图片 " + savedImageCount + " 张。本次只改正文。",
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                } else {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        // Adding and pasting images are handed to imageStore. This screen never
                        // writes imageUris itself.
                        TextButton(onClick = { imageStore.pickImages() }) {
                            Text(text = "添加图片")
                        }
                        Spacer(Modifier.width(10.dp))
                        TextButton(onClick = { imageStore.pasteImage() }) {
                            Text(text = "粘贴图片")
                        }
                        Spacer(Modifier.width(12.dp))
                        // While editing, the already saved images count toward the limit too
                        val total = imageUris.value.size + if (isEditing) savedImageCount else 0
                        // For example, 3 new picks while editing a note with 4 saved images show 7
                        // / 9. When creating, savedImageCount is ignored and the same picks show 3
                        // / 9. The counter is only displayed here, not enforced.
                        Text(
                            text = total.toString() + " / 9",
                            color = MaterialTheme.colorScheme.onSurfaceVariant,
                            style = MaterialTheme.typography.bodySmall,
                        )
                    }
                    if (imageUris.value.isNotEmpty()) {
                        Spacer(Modifier.height(8.dp))
                        LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                            // Each picked image is listed as text by the last path segment of its
                            // Uri, not as a thumbnail. A Uri with no path segments shows an empty
                            // label.
                            items(imageUris.value) { uri ->
                                Text(text = uri.lastPathSegment.orEmpty())
                            }
                        }
                    }
                    // Tells the user that screenshot text is recognized on the device by ML Kit
                    // OCR, and that the text can be pasted into the body when recognition fails.
                    Text(
                        text = "截图中文字将由本机 MLKit OCR 识别；无法识别时可「粘贴截图文字」补入正文。",
                        modifier = Modifier.padding(top = 8.dp),
                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                // A non-null pastedText is shown in the error colour. Null hides both the message
                // and its spacer.
                pastedText.value?.let { message ->
                    Spacer(Modifier.height(10.dp))
                    Text(
                        text = message,
                        color = MaterialTheme.colorScheme.error,
                        style = MaterialTheme.typography.bodySmall,
                    )
                }
                Spacer(Modifier.height(16.dp))
                Surface(
                    modifier = Modifier
                        .fillMaxWidth()
                        .border(1.dp, MaterialTheme.colorScheme.outlineVariant, RoundedCornerShape(10.dp)),
                    shape = RoundedCornerShape(10.dp),
                    color = MaterialTheme.colorScheme.surfaceVariant,
                ) {
                    Row(Modifier.padding(12.dp), verticalAlignment = Alignment.CenterVertically) {
                        Text(
                            text = if (isEditing) "保存后重新验证" else "保存后立即验证",
                            modifier = Modifier.weight(1f),
                        )
                        // The switch writes isVerifying directly. isEditing only changes its
                        // label, between verifying right away and verifying again.
                        Switch(checked = isVerifying.value, onCheckedChange = { isVerifying.value = it })
                    }
                }
            }
            HorizontalDivider()
            Row(
                Modifier.fillMaxWidth().padding(16.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // A running operation shows its progress and blocks cancelling
                if (targetApp != null) {
                    // targetApp.name needs no null check here: this branch runs only when
                    // targetApp is non-null, and targetApp is a val.
                    CircularProgressIndicator(modifier = Modifier.size(18.dp), strokeWidth = 2.dp)
                    Spacer(Modifier.width(10.dp))
                    Text(text = targetApp.name, style = MaterialTheme.typography.bodySmall)
                }
                Spacer(Modifier.weight(1f))
                // Cancel is disabled while targetApp is set, and the click handler checks the same
                // condition again.
                OutlinedButton(
                    onClick = { if (targetApp == null) onSelectTarget() },
                    enabled = targetApp == null,
                ) {
                    Text(text = "取消")
                }
                Spacer(Modifier.width(8.dp))
                // Values are read at click time, so the latest typed text and picked images are
                // sent. pastedText is passed as the state holder itself, not its current value.
                // The enabled flag takes editEnabled or createEnabled depending on the mode, so
                // the caller decides when saving is allowed.
                Button(
                    onClick = {
                        targetAppRepo.saveNote(
                            isEditing,
                            targetAppLabel,
                            appName.value,
                            bodyText.value,
                            imageUris.value,
                            pastedText,
                        )
                    },
                    enabled = if (isEditing) editEnabled else createEnabled,
                ) {
                    Text(text = if (isEditing) "保存" else "创建")
                }
            }
        }
    }
}
