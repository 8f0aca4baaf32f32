/*
 * Holds one project entry for the console list; lastModified and appId are read-only aliases of
 * updatedAt and installedAppId and take no part in equality.
 */
package app.ui.screen

import com.garroro.app.domain.model.ProjectItemKind

import java.io.File

data class ConsoleProjectItem(
    val name: String,
    val rootDir: File?,
    val scriptCount: Int,
    val updatedAt: Long,
    @JvmField
    val kind: ProjectItemKind,
    val installedAppId: String?,
    val iconPath: String?,
    val allowBtShare: Boolean,
    val allowLanShare: Boolean,
) {
    val lastModified: Long get() = updatedAt

    val appId: String? get() = installedAppId
}
