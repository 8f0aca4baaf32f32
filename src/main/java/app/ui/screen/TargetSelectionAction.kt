/*
 * A click callback that stores the chosen explore target in shared Compose state as type and id
 * joined by a pipe. For example, "button" and id "7" give "button|7".
 */
package app.ui.screen

import androidx.compose.runtime.MutableState
import com.garroro.app.data.explore.ExploreBoundsParser.Box

class TargetSelectionAction(
    val targetType: String,
    val target: Box,
    val selection: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        val targetId = target.targetId
        selection.value = "$targetType|$targetId"
    }
}
