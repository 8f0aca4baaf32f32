package app.ui.screen

import android.content.Context
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.ai2.StyleDistillUseCase
import app.style.StyleProfile
import app.style.StyleProfileValidator
import app.style.StyleRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** The style screens name the same view model StyleViewModel. */
typealias StyleViewModel = StyleSettingsViewModel

/** What a leave request closes: only the editor, or the editor and the sheet holding it. */
data class PendingLeave(val closeSheet: Boolean)

/** The editor's fields; a blank id is a new style. */
data class EditorState(
    val id: String = "",
    val displayName: String = "",
    val tagline: String = "",
    val guidance: String = "",
    val doText: String = "",
    val avoidText: String = "",
    val samples: String = "",
) {
    val isNew: Boolean get() = id.isBlank()
}

/** The work-style screen: the repository's lists and selection, the open editor and banners. */
data class UiState(
    val selectedKey: String = "none",
    val officialStyles: List<StyleProfile> = emptyList(),
    val userStyles: List<StyleProfile> = emptyList(),
    val editor: EditorState? = null,
    val busy: Boolean = false,
    val error: String? = null,
    val info: String? = null,
)

/**
 * Work-style settings: lists official and user styles from [StyleRepository], selects one, edits,
 * saves and deletes user styles, and distils a draft from pasted or imported samples.
 */
class StyleSettingsViewModel(
    val styleRepository: StyleRepository,
    internal val styleDistillUseCase: StyleDistillUseCase,
) : ViewModel() {
    val repository: StyleRepository get() = styleRepository

    val uiStateFlow = MutableStateFlow(fromRepository(UiState(), styleRepository.state.value))
    val state: StateFlow<UiState> = uiStateFlow.asStateFlow()

    internal var distillJob: Job? = null

    init {
        // Selections made straight on the repository (the list's actions) show up here too.
        viewModelScope.launch {
            styleRepository.state.collect { repoState -> uiStateFlow.update { fromRepository(it, repoState) } }
        }
    }

    private fun fromRepository(current: UiState, repoState: StyleRepository.State): UiState =
        current.copy(
            selectedKey = repoState.selectedKey,
            officialStyles = repoState.officialProfiles,
            userStyles = repoState.userProfiles,
            error = current.error ?: repoState.officialLoadError,
        )

    private fun updateEditor(transform: (EditorState) -> EditorState) {
        uiStateFlow.update { it.copy(editor = it.editor?.let(transform)) }
    }

    fun setDisplayName(value: String) = updateEditor { it.copy(displayName = value) }
    fun setTagline(value: String) = updateEditor { it.copy(tagline = value) }
    fun setGuidance(value: String) = updateEditor { it.copy(guidance = value) }
    fun setDoText(value: String) = updateEditor { it.copy(doText = value) }
    fun setAvoidText(value: String) = updateEditor { it.copy(avoidText = value) }
    fun setSamples(value: String) = updateEditor { it.copy(samples = value) }

    fun selectNone() = styleRepository.selectKey("none")

    fun openCreate() {
        uiStateFlow.update { it.copy(editor = EditorState(), error = null, info = null) }
    }

    fun closeEditor() {
        distillJob?.cancel()
        uiStateFlow.update { it.copy(editor = null, busy = false) }
    }

    /** A new draft is dirty once any field has text; a saved style once a field differs from it. */
    fun isDirty(editor: EditorState): Boolean {
        if (editor.isNew) {
            return listOf(editor.displayName, editor.tagline, editor.guidance, editor.doText, editor.avoidText, editor.samples)
                .any { it.isNotBlank() }
        }
        val saved = uiStateFlow.value.userStyles.firstOrNull { it.id == editor.id } ?: return true
        return editor.displayName != saved.displayName || editor.tagline != saved.tagline ||
            editor.guidance != saved.guidance || editor.doText != saved.doRules.joinToString("\n") ||
            editor.avoidText != saved.avoidRules.joinToString("\n") || editor.samples.isNotBlank()
    }

    fun saveEditor() {
        val editor = uiStateFlow.value.editor ?: return
        val draft = StyleProfile.create(
            0, editor.id, editor.displayName, editor.tagline, "", "user", editor.guidance,
            lines(editor.doText), lines(editor.avoidText),
            uiStateFlow.value.userStyles.firstOrNull { it.id == editor.id }?.createdAt ?: 0L, 0L,
        )
        runCatching { styleRepository.saveUserProfile(draft) }
            .onSuccess { saved ->
                styleRepository.selectUserProfile(saved.id)
                uiStateFlow.update { it.copy(editor = null, error = null, info = "已保存「${saved.displayName}」") }
            }
            .onFailure { e -> showError(e.message ?: "保存失败") }
    }

    fun distill() = SnippetLengthCheck(this)()

    fun importSamples(context: Context, uri: Uri) {
        uiStateFlow.update { it.copy(busy = true) }
        viewModelScope.launch {
            val text = runCatching {
                withContext(Dispatchers.IO) {
                    context.contentResolver.openInputStream(uri)?.use { it.readBytes().toString(Charsets.UTF_8) }
                }
            }.getOrNull()
            if (text == null) showError("导入失败：无法读取文件") else setSamples(text)
            uiStateFlow.update { it.copy(busy = false) }
        }
    }

    /** Deletes a user style's file; a selection that pointed at it falls back to "none". */
    fun deleteUserStyle(id: String) {
        val repository = styleRepository
        val deleted = synchronized(repository) {
            if (StyleProfileValidator.userIdPattern.matches(id) && repository.store.profileFile(id).delete()) {
                val remaining = repository.store.loadAll()
                val current = repository.state.value.selectedKey
                val selection = if (current == "user:$id") "none" else current
                val resolved = StyleRepository.resolveSelection(repository.state.value.officialProfiles, selection, remaining)
                repository.setSelectedKey(resolved)
                repository.mutableState.update { it.copy(userProfiles = remaining, selectedKey = resolved) }
                true
            } else {
                false
            }
        }
        if (!deleted) {
            showError("删除失败：风格文件不存在")
            return
        }
        uiStateFlow.update { state ->
            state.copy(editor = state.editor?.takeIf { it.id != id }, info = "已删除")
        }
    }

    fun showError(message: String) {
        uiStateFlow.update { it.copy(error = message) }
    }

    fun consumeError() = uiStateFlow.update { it.copy(error = null) }

    fun consumeInfo() = uiStateFlow.update { it.copy(info = null) }

    private fun lines(text: String): List<String> = text.lines().map { it.trim() }.filter { it.isNotEmpty() }
}
