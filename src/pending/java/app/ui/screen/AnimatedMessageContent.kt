/*
 * Shows the editor for a pending message inside an animated visibility scope, as long as the
 * message state holds text.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import agent.tools.DeferredAction
import java.io.File

@Composable
internal fun AnimatedVisibilityScope.AnimatedMessageContent(
    messageState: MutableState<String?>,
    repository: ProjectWorkspaceViewModel,
    cacheDirectory: File,
) {
    // A null message renders nothing and skips the editor entirely.
    val message = messageState.value ?: return
    // Remembered per repository and cache directory, so recomposition reuses the same action
    // object while those two stay unchanged.
    val onDismiss = remember(repository, cacheDirectory) {
        DeferredAction(4, repository, cacheDirectory, messageState)
    }

    EditorScreen(
        message = message,
        loadModel = onDismiss,
        null,
    )
}
