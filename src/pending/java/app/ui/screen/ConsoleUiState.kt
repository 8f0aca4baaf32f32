package app.ui.screen

import app.sheet.ProjectSortType
import app.sheet.ProjectViewMode

/**
 * The defaults give the initial console: nothing open, an empty list, and grid view sorted by
 * time, descending since ascending is false.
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
    val projectSortType: ProjectSortType = ProjectSortType.TIME,
    val projectSortAscending: Boolean = false,
    val message: String? = null,
    val error: String? = null,
    val shareSheet: ShareSheetState? = null,
    val sharePairDialog: ConsoleSharePairDialogState? = null,
    val isRunningApp: Boolean = false,
    val pairRedeemDialog: PairRedeemUiState? = null,
    val commanderDetail: CommanderDetailUiState? = null,
)
