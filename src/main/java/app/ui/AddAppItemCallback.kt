/*
 * Suspending callback that waits 1.5 seconds, then sets the shared boolean state to false.
 */
package app.ui

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class AddAppItemCallback(private val state: MutableState<Boolean>) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        delay(1500L)
        state.value = false
    }
}
