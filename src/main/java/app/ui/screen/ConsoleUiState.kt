/*
 * Holds the whole console screen state as one immutable value, which callers change by copying it
 * with new fields. Each nullable dialog or sheet field also serves as that dialog's open flag,
 * open while non-null. The read-only properties expose existing fields under other names, so they
 * never hold state of their own.
 */
package app.ui.screen

import app.sheet.ProjectSortType
import app.sheet.ProjectViewMode
import app.license2.LicenseUiState
import com.garroro.app.domain.model.ScriptLogLevel
import pair.PairCodeCacheEntry

/**
 * Every field has a default, so ConsoleUiState() is a valid starting state with nothing open, grid
 * view, last-modified sorting and projectSortAscending false.
 */
data class ConsoleUiState(
    val showCreateModal: Boolean = false,
    val showScriptInput: Boolean = false,
    val showProjectInput: Boolean = false,
    val scriptFileName: String = "",
    val projectName: String = "",
    val projects: List<ConsoleProjectItem> = emptyList(),
    val projectsExpanded: Boolean = false,
    val projectViewMode: ProjectViewMode = ProjectViewMode.GRID,
    val projectSortType: ProjectSortType = ProjectSortType.LAST_MODIFIED,
    val projectSortAscending: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val shareSheet: ShareSheetState? = null,
    val sharePairDialog: ConsoleSharePairDialogState? = null,
    val isRunningApp: Boolean = false,
    val pairRedeemDialog: PairRedeemUiState? = null,
    val commanderDetail: CommanderDetailUiState? = null,
    val authGate: LicenseUiState? = null,
    val shareLicensePreviewActive: Boolean = false,
    val shareLicenseExpiresAtEpochSec: Long = 0L,
    val shareOfflineGraceRemainingSec: Long = 0L,
    val runPanel: RunPanelState? = null,
    /** The text of an open confirm dialog. */
    val confirmDialog: String? = null,
    val packDialog: PackDialogState? = null,
    val showCreateDialog: Boolean = false,
    val createNameFocused: Boolean = false,
    val creating: Boolean = false,
    val createName: String = "",
    val createError: String = "",
    val pendingImport: PendingImportState? = null,
    val pendingInstall: PendingInstallState? = null,
    val runMode: ConsoleRunMode = ConsoleRunMode.NORMAL,
    val logLevel: ScriptLogLevel = ScriptLogLevel.INFO,
    val floatingLogEnabled: Boolean = false,
    val projectSettings: ProjectSettingsState? = null,
) {
    // Reads message directly, so copying with a new message changes this too; the same holds for
    // the three aliases below.
    val toastMessage: String? get() = message

    val errorMessage: String? get() = error

    val showNewScriptDialog: Boolean get() = showScriptInput

    val showNewProjectDialog: Boolean get() = showProjectInput

    /** The pair code published for a project, to tell the other side. */
    val pairingInfo: PairCodeCacheEntry? get() = sharePairDialog?.pair
}
