/*
 * Clears the script notice in the view model's UI state and leaves every other field unchanged.
 */
package app.ui.screen

/** 清掉一次性脚本提示。 */
class ClearSetupStateFunction(private val viewModel: ExploreAssetsViewModel) : () -> Unit {
    override fun invoke() {
        val state = viewModel._uiState
        state.value = state.value.copy(scriptNotice = null)
    }
}
