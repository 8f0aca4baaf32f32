/*
 * Lazy-list item content that renders ProjectsSectionHeader from the console page state. It passes
 * the project count, the expanded flag and four callbacks, each remembered in its own replace
 * group. Callbacks that capture the host are rebuilt when the host instance changes, and the
 * toggle callback is also rebuilt when pageState changes. The callbacks built from selectedState
 * and listState are created once and then reused.
 */
package app.ui.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import app.dispatch.IsoFsActionTask
import app.ui.BooleanToggleAction
import com.garroro.app.service.scriptprocess.SwitchedAction

@Suppress("UNCHECKED_CAST")
internal class DeviceListItemContent(
    private val host: ConsoleViewModel,
    private val pageState: MutableState<ConsoleUiState>,
    private val selectedState: MutableState<Boolean>,
    private val listState: MutableState<E0.t_2>,
) : (LazyItemScope, Composer, Int) -> Unit
{
    override fun invoke(
        p1: LazyItemScope,
        p2: Composer,
        p3: Int,
    )
    {
        // Skips only when bit 0x10 is set, bit 0x01 is clear in p3 and the composer is skipping.
        if ((p3 and 0x11) == 16 && p2.skipping)
        {
            p2.skipToGroupEnd()
        }
        else
        {
            val value = pageState.value
            // Despite its name, isSelected holds the number of projects, and isCompleted holds
            // projectsExpanded.
            val isSelected = value.projects.size
            val isCompleted = pageState.value.projectsExpanded
            // Each startReplaceGroup uses a fixed key and must be ended before the next group
            // starts, so remembered slots line up across recompositions.
            p2.startReplaceGroup(-1343948023)
            val viewModel = host
            val changed = p2.changedInstance(viewModel)
            var acceptAction = p2.rememberedValue()
            val mField = Composer.Empty
            // Composer.Empty means nothing is remembered yet; the action is also rebuilt when a
            // different host instance arrives.
            if (changed || acceptAction === mField)
            {
                acceptAction = IsoFsActionTask(viewModel, 12)
                p2.updateRememberedValue(acceptAction)
            }
            val cancelAction = acceptAction as () -> Unit
            // each remembered callback sits in its own replace group
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343945729)
            var schedulerAction2 = p2.rememberedValue()
            // No input check, so this action is built once for this slot and reused afterwards.
            if (schedulerAction2 === mField)
            {
                schedulerAction2 = BooleanToggleAction(selectedState, 3)
                p2.updateRememberedValue(schedulerAction2)
            }
            val onClick = schedulerAction2 as () -> Unit
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343943586)
            var updateAction3 = p2.rememberedValue()
            if (updateAction3 === mField)
            {
                updateAction3 = StateSetterLambda(listState, 0)
                p2.updateRememberedValue(updateAction3)
            }
            val openAction = updateAction3 as (E0.t_2) -> Unit
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343941459)
            // `or` evaluates both checks rather than short-circuiting, so each change call sees
            // its argument on every composition.
            val testAction = p2.changedInstance(viewModel) or p2.changed(pageState)
            var toggleAction = p2.rememberedValue()
            if (testAction || toggleAction === mField)
            {
                toggleAction = SwitchedAction(viewModel, pageState, 8)
                p2.updateRememberedValue(toggleAction)
            }
            val onToggle = toggleAction as () -> Unit
            p2.endReplaceGroup()
            // Arguments follow the remembered order: count, expanded flag, then the four
            // callbacks, with p2 and the int passed straight through.
            ProjectsSectionHeader(isSelected, isCompleted, cancelAction, onClick, openAction, onToggle, p2, 27648)
        }
    }
}
