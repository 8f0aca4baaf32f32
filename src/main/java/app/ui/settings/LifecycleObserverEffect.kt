/*
 * Serves as a DisposableEffect body in function-object form. Each invocation creates a fresh
 * ResumeObserver from the stored callback, context and state, and registers it on the owner's
 * lifecycle. The returned disposal removes that same instance.
 */
package app.ui.settings

import android.content.Context
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner

class LifecycleObserverEffect(
    private val owner: LifecycleOwner,
    private val onResumed: () -> Unit,
    private val context: Context,
    private val state: MutableState<Boolean>,
) : (DisposableEffectScope) -> DisposableEffectResult {
    override fun invoke(scope: DisposableEffectScope): DisposableEffectResult {
        val observer =
            ResumeObserver(onResumed, context, state)
        owner.lifecycle.addObserver(observer)
        // The dispose block captures this observer, so re-running the effect never removes a
        // different one.
        return scope.onDispose {
            owner.lifecycle.removeObserver(observer)
        }
    }
}
