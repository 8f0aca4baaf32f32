package selector.state

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/** Small adapters between mutable state holders, their read-only views and collectors. */
object FlowConverters {

    /** A read-only view of [state]; it follows every later write to [state]. */
    @JvmStatic
    fun <T> asReadOnly(state: MutableStateFlow<T>): StateFlow<T> = state.asStateFlow()

    /** The same read-only view as [asReadOnly], under the name Java callers use. */
    @JvmStatic
    fun <T> asStateFlow(state: MutableStateFlow<T>): StateFlow<T> = state.asStateFlow()

    /** Hands every value of [flow] to [action], in order, until the flow ends or is cancelled. */
    suspend fun <T> collectPairs(flow: Flow<T>, action: (T) -> Unit) {
        flow.collect { action(it) }
    }
}
