package app.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garroro.app.data.explore.ExplorerNoteEntity
import app.di.InjectedApplication
import com.garroro.app.data.explore.ExplorerNoteRepository
import com.garroro.app.data.explore.NoteParser
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * The note composer: a note (text and screenshots) saved for a target app and then parsed into a
 * draft action sequence; [state] follows the save and the parse.
 */
class NoteComposerViewModel(
    val app: InjectedApplication,
    noteRepository: ExplorerNoteRepository,
    noteParser: NoteParser,
) : ViewModel() {

    sealed class ParseState {
        data object Idle : ParseState()
        data class Working(val message: String) : ParseState()
        data class Done(val noteId: String?, val message: String) : ParseState()
    }

    internal val repository = noteRepository
    internal val parseUseCase = noteParser

    internal val mutableState = MutableStateFlow<ParseState>(ParseState.Idle)
    val state: StateFlow<ParseState> = mutableState.asStateFlow()

    private val mutableNotes = MutableStateFlow<List<ExplorerNoteEntity>>(emptyList())
    /** The notes of the app [loadNotes] last read, as the explore screen lists them. */
    val notes: StateFlow<List<ExplorerNoteEntity>> = mutableNotes.asStateFlow()

    fun loadNotes(appPackage: String) {
        viewModelScope.launch { mutableNotes.value = repository.noteDao.getNotesByApp(appPackage) }
    }

    /** The text a finished parse shows. */
    fun describeParseState(result: NoteParser.ParseResult): String = when (result) {
        is NoteParser.ParseResult.Parsed -> "解析完成：草稿序列已生成（风险步骤 ${result.riskStepCount} 个）"
        is NoteParser.ParseResult.Failed -> "解析失败：${result.reason}"
        is NoteParser.ParseResult.NetworkFailed -> "解析中断，可重试：${result.reason}"
        is NoteParser.ParseResult.NotStartable -> result.reason
    }
}
