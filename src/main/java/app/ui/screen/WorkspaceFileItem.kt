package app.ui.screen

import java.io.File

/** 工作区文件列表中的一行。 */
data class WorkspaceFileItem(
    val id: String,
    val name: String,
    val type: String,
    val sizeLabel: String,
    val modifiedAgo: String,
    val file: File,
    val isEntryScript: Boolean = false,
) {
    val path: String get() = file.absolutePath
    val extension: String get() = file.extension
}
