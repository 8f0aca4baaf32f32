/*
 * Shows TaskScreen for file inside an AnimatedVisibility content scope. Its back action sets the
 * shared visibleState to false.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import java.io.File

private class AnimatedFileContent(
    val file: File,
    val visibleState: MutableState<Boolean>
) : ComposableFunction<AnimatedVisibilityScope>() {

    @Composable
    operator fun AnimatedVisibilityScope.invoke() {
        // The lambda is remembered with no keys, so it is created once for this composition.
        val onBack = remember {
            { visibleState.value = false }
        }
        TaskScreen(file = file, onBack = onBack, null, null)
    }

}
