/*
 * Lazy-list item content that renders ProjectsSection from the console page state and a set of
 * local UI state holders. It reads the project list, view mode, a float value and the chosen
 * project. The chosen project is hidden while any of three flags is set. It remembers seven
 * callbacks, each in its own fixed-key replace group, and passes them on in order. Callbacks
 * capturing onFileSelected, the host or the context are rebuilt when those change; those capturing
 * only state holders are built once and reused.
 */
package app.ui.screen

import android.content.Context
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import app.actions.ProjectStateAction
import app.callbacks.FileCallbackAction
import app.dispatch4.MixedActionFunction
import app.state.SelectionSetter
import app.ui.PairedStateAction
import app.ui.ProjectActionRunner
import app.ui.StateResetAction
import app.ui.StateUpdateAction2
import java.io.File

@Suppress("UNCHECKED_CAST")
internal class ProjectListItemContent(
    private val onFileSelected : (File) -> Unit,
    private val host : ConsoleViewModel,
    private val context : Context,
    private val pageState : MutableState<ConsoleUiState>,
    private val listState : MutableFloatState,
    private val selectedItemState : MutableState<ProjectItem?>,
    private val expandedState : MutableState<Boolean>,
    private val loadingState : MutableState<Boolean>,
    private val refreshState : MutableState<Boolean>,
) : (LazyItemScope, Composer, Int) -> Unit
{
    override fun invoke(
        p1 : LazyItemScope,
        p2 : Composer,
        p3 : Int,
    )
    {
        // Skips only when bit 0x10 is set, bit 0x01 is clear in p3 and the composer is skipping.
        if ((p3 and 0x11) == 16 && p2.skipping)
        {
            p2.skipToGroupEnd()
        }
        else
        {
            val projects = pageState.value.projects
            val viewMode = pageState.value.projectViewMode
            // Reading floatValue during composition makes later changes to listState recompose
            // this item.
            val scrollOffset = listState.floatValue
            var value = selectedItemState.value
            // the selection is handed on only while none of the three flags is set
            if (value == null || expandedState.value || loadingState.value || refreshState.value)
            {
                // E.g. a chosen item while loadingState is true is passed as null, but
                // selectedItemState keeps it, so it is passed again once all three flags are
                // false.
                value = null
            }
            p2.startReplaceGroup(-1343907298)
            val onFileSelected = this.onFileSelected
            val changed = p2.changed(onFileSelected)
            val viewModel = host
            // `or` evaluates both checks, so a new onFileSelected or a new host instance rebuilds
            // the callback.
            val changedAny = changed or p2.changedInstance(viewModel)
            var onDismiss = p2.rememberedValue()
            val mField = Composer.Empty
            if (changedAny || onDismiss === mField)
            {
                onDismiss = FileCallbackAction(onFileSelected, viewModel, 7)
                p2.updateRememberedValue(onDismiss)
            }
            // Held in onDismiss but handed on as onOpen, taking the selected File.
            val onOpen = onDismiss as (File) -> Unit
            // each remembered callback sits in its own replace group
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343905213)
            var invalidateAction = p2.rememberedValue()
            if (invalidateAction === mField)
            {
                // Built once and typed as taking a nullable ProjectItem.
                invalidateAction = SelectionSetter(selectedItemState, 19)
                p2.updateRememberedValue(invalidateAction)
            }
            val onClick = invalidateAction as (ProjectItem?) -> Unit
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343902910)
            var refreshAction = p2.rememberedValue()
            if (refreshAction === mField)
            {
                // Built once from selectedItemState alone.
                refreshAction = StateResetAction(selectedItemState, 3)
                p2.updateRememberedValue(refreshAction)
            }
            val onShowMoreMenu = refreshAction as () -> Unit
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343900689)
            var diagnoseAction = p2.rememberedValue()
            if (diagnoseAction === mField)
            {
                // The only callback here built from two state holders, selectedItemState and
                // expandedState.
                diagnoseAction = PairedStateAction(selectedItemState, expandedState)
                p2.updateRememberedValue(diagnoseAction)
            }
            val onAddFolder = diagnoseAction as () -> Unit
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343895199)
            var stateUpdateAction2 = p2.rememberedValue()
            if (stateUpdateAction2 === mField)
            {
                // Built once from loadingState.
                stateUpdateAction2 = StateUpdateAction2(loadingState, 2)
                p2.updateRememberedValue(stateUpdateAction2)
            }
            val onSave = stateUpdateAction2 as () -> Unit
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343892596)
            val changedHost = p2.changedInstance(viewModel)
            var processAction6 = p2.rememberedValue()
            // Rebuilt when a different host instance arrives, since it captures the host along
            // with selectedItemState.
            if (changedHost || processAction6 === mField)
            {
                processAction6 = ProjectStateAction(selectedItemState, viewModel, 8)
                p2.updateRememberedValue(processAction6)
            }
            val runAction = processAction6 as () -> Unit
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343872975)
            val changedHost2 = p2.changedInstance(viewModel)
            var processAction4 = p2.rememberedValue()
            if (changedHost2 || processAction4 === mField)
            {
                processAction4 = ProjectActionRunner(selectedItemState, viewModel, 4)
                p2.updateRememberedValue(processAction4)
            }
            val projectAction = processAction4 as () -> Unit
            p2.endReplaceGroup()
            p2.startReplaceGroup(-1343860251)
            val context = context
            // The local context shadows the field; a new Context instance rebuilds the callback.
            val changedContext = p2.changedInstance(context)
            var applicationLoader2 = p2.rememberedValue()
            if (changedContext || applicationLoader2 === mField)
            {
                applicationLoader2 = MixedActionFunction(context, selectedItemState, 8)
                p2.updateRememberedValue(applicationLoader2)
            }
            // Unlike onClick, this callback takes a non-null ProjectItem.
            val itemAction = applicationLoader2 as (ProjectItem) -> Unit
            p2.endReplaceGroup()
            // Callbacks go in the order they were remembered above, followed by p2 and the two
            // ints.
            ProjectsSection(
                projects,
                viewMode,
                scrollOffset,
                value,
                onOpen,
                onClick,
                onShowMoreMenu,
                onAddFolder,
                onSave,
                runAction,
                projectAction,
                itemAction,
                p2,
                115015680,
                0,
            )
        }
    }
}
