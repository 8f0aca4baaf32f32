package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garroro.app.work.WorkToolbarState

/** Shows the agent's work status bar under the chat header while a turn is running. */
@Composable
fun WorkProgressHost(toolbarState: WorkToolbarState, modifier: Modifier) {
    val colors = MaterialTheme.colorScheme
    AnimatedVisibility(visible = toolbarState.work.isActive, modifier = modifier) {
        Box {
            WorkStatusBarContent(toolbarState.work, toolbarState.progress, colors, toolbarState.elapsedSeconds)()
        }
    }
}
