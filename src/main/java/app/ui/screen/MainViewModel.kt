/*
 * Holds the main screen's UI state in one MutableStateFlow that all shown methods change through
 * copy, exposed read-only as uiState and writable inside the module as state. On creation it loads
 * the mention lists and LLM config, restores the saved daily limit, and feeds permission events
 * and upstream console logs into state. Log entries get rising ids and are capped at 500, and
 * clearing the view model cleans up the runtime facade.
 */
package app.ui.screen

import android.content.Context
import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garroro.app.domain.model.Script
import com.garroro.app.domain.model.ScriptLogEntry
import com.garroro.app.domain.model.ScriptLogLevel
import com.garroro.app.service.ResultListener
import app.log.UpstreamConsoleLogBinder
import app.di.InjectedApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.llm.LlmConfig2
import app.license2.FileRepository
import app.license2.ScriptRepository
import app.runcontrol.RunDirector
import app.httpproxy.ScriptRuntimeFacade
import java.util.concurrent.atomic.AtomicLong

/**
 * 主界面 ViewModel。
 */
class MainViewModel(
    internal val appContext: InjectedApplication,
    private val scriptRepository: ScriptRepository,
    internal val fileRepository: FileRepository,
    internal val runtimeFacade: ScriptRuntimeFacade,
    private val recordingCoordinator: ResultListener,
    internal val llmConfigManager: LlmConfig2,
    private val runDirector: RunDirector,
) : ViewModel() {

    private val _state = MutableStateFlow(MainUiState())
    val uiState: StateFlow<MainUiState> = _state.asStateFlow()
    /**
     * Writable handle for the coroutine helper classes that are given this view model; internal
     * keeps it inside the module.
     */
    internal val state: MutableStateFlow<MainUiState> get() = _state
    /**
     * Source of log entry ids; atomic, so appends from different threads still get distinct,
     * rising ids.
     */
    private val logSequence = AtomicLong(0L)

    init {
        viewModelScope.launch { refreshScriptMentionLists() }
        viewModelScope.launch { LoadLlmConfigCoroutine(this@MainViewModel).execute() }

        val prefs = appContext.getSharedPreferences("explorer_driver_prefs", Context.MODE_PRIVATE)
        // Falls back to 200 when unset and clamps stored values into 0..500, so a stored 900
        // becomes 500.
        val savedDailyLimit = prefs.getInt("dailyLimit", 200).coerceIn(0, 500)
        _state.update { it.copy(explorerDriverDailyLimit = savedDailyLimit) }

        recordingCoordinator.onEvent { accessibility, floatingBall ->
            _state.update { it.copy(hasAccessibilityPermission = accessibility, isFloatingBallRunning = floatingBall) }
        }
        // Routes upstream console output into appendLog and error text into describeError, and
        // calls setHasLogs on the runtime facade for each new entry.
        UpstreamConsoleLogBinder.bind(
            scope          = viewModelScope,
            appendLog      = { level, message -> appendLog(level, message) },
            describeError  = { throwable -> describeError(throwable) },
            onNewLogEntry  = { runtimeFacade.setHasLogs() },
        )
    }

    /**
     * Starts with the throwable's message, or its class name when the message is null, then adds
     * up to eight causes, each on its own arrow-prefixed line.
     */
    internal fun describeError(throwable: Throwable): String = buildString {
        append("执行失败: ")
        append(throwable.message ?: throwable.javaClass.simpleName)
        var cause = throwable.cause
        var depth = 0
        while (cause != null && depth < 8) {
            append("\n  → ")
            append(cause.message ?: cause.javaClass.simpleName)
            cause = cause.cause
            depth++
        }
    }

    // 刷新脚本与 JS 文件列表；失败时清空两个列表
    internal suspend fun refreshScriptMentionLists() {
        try {
            val rooms: List<Script> = scriptRepository.getAllScripts()
            // The JS list is built on the IO dispatcher, after the script query has run on the
            // caller's context.
            val jsFiles = withContext(Dispatchers.IO) { BuildMentionJsListCoroutine(this@MainViewModel).run() }
            Log.d("MainViewModel", "refreshScriptMentionLists: room=${rooms.size}, jsFiles=${jsFiles.size}")
            for (script in rooms) {
                Log.d("MainViewModel", "  script: id=${script.id}, name=${script.name}")
            }
            _state.update { it.copy(savedScripts = rooms, mentionJsScriptFiles = jsFiles) }
        } catch (e: Exception) {
            Log.e("MainViewModel", "refreshScriptMentionLists error: ${e.message}", e)
            _state.update { it.copy(savedScripts = emptyList(), mentionJsScriptFiles = emptyList()) }
        }
    }

    fun appendLog(level: ScriptLogLevel, message: String) {
        val entry = ScriptLogEntry(
            id = logSequence.incrementAndGet(),
            timestampMillis = System.currentTimeMillis(),
            level = level,
            message = message,
        )
        _state.update {
            // Keeps the newest 500 entries; with 500 present, appending one drops the oldest.
            it.copy(scriptLogEntries = (it.scriptLogEntries + entry).takeLast(500))
        }
    }

    fun resetState() = _state.update { it.copy(error = null, message = null) }

    fun createProject(projectName: String, templateType: String?) {
        val trimmedName = projectName.trim()
        // A name of only spaces trims to empty and is rejected before any coroutine starts.
        if (trimmedName.isEmpty()) {
            _state.update { it.copy(error = "项目名称不能为空") }
            return
        }
        viewModelScope.launch { CreateAutomationProjectCoroutine(this@MainViewModel, trimmedName, templateType).run() }
    }

    override fun onCleared() {
        // Releases runtime resources before the ViewModel's own clearing runs.
        runtimeFacade.cleanupAll()
        super.onCleared()
    }
}
