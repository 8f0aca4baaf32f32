package app.ui.screen

import android.net.Uri
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.LocalContext
import com.garroro.app.data.explore.ExplorerNoteEntity
import com.google.gson.JsonParser

/**
 * The note editor's save: [saveNote] hands the editor's fields to the note composer ([SaveNoteAction]:
 * a new note is created for the target app, an edited one reset, then parsed).
 */
class NoteRepository(
    private val viewModel: NoteComposerViewModel,
    private val noteId: String?,
) {
    /** A save or parse at work, as the editor's bottom row shows it ([AppInfo.name] is its text). */
    sealed class State {
        data class AppInfo(val name: String) : State()
    }

    /** [targetPackage] is the app the note is for; a blank one takes the typed [appName]. */
    fun saveNote(
        isEditing: Boolean,
        targetPackage: String,
        appName: String,
        body: String,
        imageUris: List<Uri>,
        error: MutableState<String?>,
    ) {
        SaveNoteAction(
            isEditing, viewModel, noteId, error, mutableStateOf(body), mutableStateOf(imageUris),
            mutableStateOf(targetPackage.ifBlank { appName }),
        ).invoke()
    }
}

/**
 * The note editor ([NoteEditorContent]) of one target app: a new note when [note] is null, else [note]
 * reopened to edit its body (its images kept). A saved note closes the editor ([onClose]); a failed save
 * shows its message.
 */
@Composable
fun NoteEditorScreen(
    packageName: String,
    label: String,
    note: ExplorerNoteEntity?,
    viewModel: NoteComposerViewModel,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    val appName = remember { mutableStateOf(label) }
    val ocrEnabled = remember { mutableStateOf(false) }
    val ocrStatus = remember { mutableStateOf(emptyList<String>()) }
    val bodyText = remember { mutableStateOf(note?.bodyText.orEmpty()) }
    val imageUris = remember { mutableStateOf(emptyList<Uri>()) }
    val pastedText = remember { mutableStateOf<String?>(null) }
    val isVerifying = remember { mutableStateOf(true) }
    val savedImageCount = remember(note) {
        note?.let { runCatching { JsonParser.parseString(it.imageRefsJson).asJsonArray.size() }.getOrDefault(0) } ?: 0
    }
    val onPicked = remember(savedImageCount) {
        ImportLimitHandler(
            if (note != null) savedImageCount else 0,
            { imageUris.value.size },
            { pastedText.value = it },
            { picked -> imageUris.value = imageUris.value + picked.filterIsInstance<Uri>() },
        )
    }
    val picker = rememberLauncherForActivityResult(ActivityResultContracts.GetMultipleContents()) { onPicked(it) }
    val imageStore = remember(picker) { ImageStore(picker, context, onPicked) }
    val state by viewModel.state.collectAsState()
    LaunchedEffect(state) {
        val done = state as? NoteComposerViewModel.ParseState.Done ?: return@LaunchedEffect
        if (done.noteId != null) onClose() else pastedText.value = done.message
    }
    NoteEditorContent(
        targetApp = (state as? NoteComposerViewModel.ParseState.Working)?.let { NoteRepository.State.AppInfo(it.message) },
        onSelectTarget = onClose,
        isEditing = note != null,
        showTargetApp = true,
        imagesChanged = note == null,
        savedImageCount = savedImageCount,
        appName = appName,
        ocrEnabled = ocrEnabled,
        ocrStatus = ocrStatus,
        bodyText = bodyText,
        imageStore = imageStore,
        imageUris = imageUris,
        pastedText = pastedText,
        isVerifying = isVerifying,
        targetAppRepo = remember(note) { NoteRepository(viewModel, note?.id) },
        targetAppLabel = packageName,
        editEnabled = bodyText.value.isNotBlank(),
        createEnabled = bodyText.value.isNotBlank() || imageUris.value.isNotEmpty(),
    ).Content()
}
