/*
 * Shows commit history in an alert dialog whose close button reuses the dismiss callback. Nothing
 * is composed while visible is false. Inside the dialog, the body switches between a spinner, an
 * empty notice and a lazy list of commit cards, depending on the loading flag and the list.
 */
@file:JvmName("GitHistoryDialog")

package app.ui.workspace

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.ui.screen.WorkspaceGitCommitItem

@Composable
fun GitHistoryContent(
    visible: Boolean,
    loading: Boolean,
    commits: List<WorkspaceGitCommitItem>,
    onDismiss: () -> Unit,
    onRevert: (WorkspaceGitCommitItem) -> Unit
) {
    if (!visible) return

    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onDismiss, content = DialogButtons.closeButtonLambda)
        },
        title = DialogButtons.versionHistoryLambda,
        text = {
            when {
                // Loading is checked first, so the spinner replaces the list even when commits
                // from an earlier load are still present.
                loading -> CircularProgressIndicator(modifier = Modifier.padding(24.dp))
                commits.isEmpty() -> Text("尚无 Git 记录。助手 workspace_put 或此处文件变更后会自动 checkpoint。")
                else -> LazyColumn(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.spacedBy(8.dp)
                ) {
                    // Each card's revert action captures its own item, so onRevert receives the
                    // commit whose card was tapped.
                    items(commits) { item ->
                        GitCommitHeaderCard(
                            head = item,
                            onRevert = { onRevert(item) }
                        )
                    }
                }
            }
        }
    )
}
