/*
 * Click handler that marks setup busy with a progress message, then launches ExploreEnableJob in
 * the view model's scope.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ConnectBackendAction(private val viewModel: ExploreHomeViewModel) : () -> Unit {
    override fun invoke() {
        // Taps while busy are ignored, so a second tap cannot launch another job until busy is
        // cleared.
        if (!viewModel.mutableSetupState.value.busy) {
            viewModel.mutableSetupState.value = viewModel.mutableSetupState.value.copy(
                busy = true,
                message = "正在连接后台屏…",
                isError = false,
            )
            viewModel.viewModelScope.launch { ExploreEnableJob(viewModel).invoke() }
        }
    }
}
