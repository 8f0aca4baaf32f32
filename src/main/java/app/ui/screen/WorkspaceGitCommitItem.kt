/*
 * Holds one git commit's short and full id, message and time label.
 */
package app.ui.screen

data class WorkspaceGitCommitItem(
    val shortId: String,
    val fullId: String,
    val message: String,
    val timeLabel: String,
)
