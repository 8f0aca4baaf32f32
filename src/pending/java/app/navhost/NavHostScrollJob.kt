/*
 * Passes the current progress and the entry just below the top of the back stack to listState.H.
 * The stack needs at least two entries, or the index size - 2 is out of range and throws.
 */
package app.navhost

import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import w.Z_2

internal class NavHostScrollJob(
    private val listState: Z_2<NavBackStackEntry>,
    private val backStack: MutableState<List<NavBackStackEntry>>,
    private val progress: MutableFloatState,
) {
    suspend fun run() {
        val previousEntry = backStack.value[backStack.value.size - 2]
        val p = progress.floatValue
        listState.H(p, previousEntry)
    }
}
