/*
 * Immutable state for the main screen: saved scripts and mention items, the selected script,
 * execution and log state, one-shot error and message texts, LLM configuration, permission and
 * floating-ball flags, a project directory waiting to be opened, and the daily explorer limit. As
 * a data class, it is changed by copying.
 */
package app.ui.screen

import com.garroro.app.domain.model.Script
import com.garroro.app.domain.model.ScriptJsMentionItem
import com.garroro.app.domain.model.ScriptLogEntry
import app.llm.LlmConfig
import java.io.File

data class MainUiState(
    val savedScripts: List<Script> = emptyList(),
    val mentionJsScriptFiles: List<ScriptJsMentionItem> = emptyList(),
    val selectedScript: Script? = null,
    val isExecutingScript: Boolean = false,
    val scriptLogEntries: List<ScriptLogEntry> = emptyList(),
    val error: String? = null,
    val message: String? = null,
    val shouldNavigateToScripts: Boolean = false,
    val llmConfig: LlmConfig = LlmConfig(),
    val llmConfigured: Boolean = false,
    val hasAccessibilityPermission: Boolean = false,
    val isFloatingBallRunning: Boolean = false,
    val pendingOpenProjectDir: File? = null,
    /** ExplorerDriver 每日上限，缺省 200 */
    val explorerDriverDailyLimit: Int = 200,
)
