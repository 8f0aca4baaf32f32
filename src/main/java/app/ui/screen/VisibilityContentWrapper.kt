/*
 * Adapts a plain composable to a call that takes an AnimatedVisibilityScope, which it ignores.
 */
package app.ui.screen

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable

class VisibilityContentWrapper(val content: @Composable () -> Unit) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        content()
    }
}
