/*
 * Shows a full-width count picker inside AnimatedVisibility. Changes go to a CountChangeHandler
 * that shares the count, start, end, selection and visible states.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier

/**
 * AnimatedVisibility 的内容：全宽显示当前计数，变更交给按 [selection] 记住的回调处理。
 */
internal class AnimatedCountContent(
    val count: MutableIntState,
    val startCount: MutableIntState,
    val endCount: MutableIntState,
    val selection: MutableState<*>,
    val visible: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val modifier = Modifier.fillMaxWidth(1.0f)
        val value = count.intValue
        // The handler is rebuilt only when a different selection state object arrives, not when
        // its value changes, so recompositions reuse one instance.
        val onValueChange = remember(selection) {
            CountChangeHandler(startCount, endCount, count, selection, visible)
        }
        CountPicker(value, onValueChange, modifier, null)
    }
}
