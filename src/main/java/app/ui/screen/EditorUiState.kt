package app.ui.screen

/**
 * 编辑器界面状态
 */
data class EditorUiState(
    val filePath: String? = null,
    val fileName: String = "",
    @JvmField
    val content: String = "",
    val originalContent: String = "",
    val isLoading: Boolean = true,
    val isSaving: Boolean = false,
    @JvmField
    val isModified: Boolean = false,
    val cursorLine: Int = 1,
    val cursorColumn: Int = 1,
    val error: String? = null,
    val message: String? = null,
    val showSaveConfirm: Boolean = false,
    val showGoToLineDialog: Boolean = false,
    val showFindDialog: Boolean = false,
    val findText: String = "",
    val largeFileWarning: Boolean = false,
    val showExitDialog: Boolean = false,
)
