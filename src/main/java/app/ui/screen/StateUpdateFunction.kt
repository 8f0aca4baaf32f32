/*
 * Writes one value into the console view model's UI state. The value is cast to the type its kind
 * expects, so a value of the wrong type throws ClassCastException.
 */
package app.ui.screen

import app.sheet.ProjectSortType
import kotlinx.coroutines.flow.update

// kind 0 applies a newly chosen sort type, any other kind a newly entered script file name
private class StateUpdateFunction(
    private val viewModel: ConsoleViewModel,
    private val kind: Int
) : (Any?) -> Unit {

    override operator fun invoke(value: Any?) {
        when (kind) {
            0 -> { val param = value as ProjectSortType
                // update may run the lambda more than once under contention, so the copy is always
                // derived from the state it is given.
                viewModel.uiState.update {
                    // The projects are re-sorted by the new type but keep the existing ascending
                    // flag, and the chosen type is stored alongside them.
                    it.copy(
                        projects = ConsoleViewModel.sortProjects(it.projects, param, it.projectSortAscending),
                        projectSortType = param
                    )
                }
                Unit }
            else -> { val param = value as String
                viewModel.uiState.update {
                    it.copy(
                        scriptFileName = param
                    )
                }
                Unit }
        }
    }
}
