/*
 * Starts a background annotation job for a target on the detail screen shown now. A missing
 * screen, id or package, a blank target id or a disallowed kind ends it silently.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import com.garroro.app.data.explore.InteractionKinds
import kotlinx.coroutines.launch

class ExploreTargetHandler(private val state: kotlinx.coroutines.flow.StateFlow<ExploreAssetsViewModel.UiState>, private val viewModel: ExploreAssetsViewModel) : (String, String, String?) -> Unit {
    override fun invoke(targetType: String, targetId: String, note: String?) {
        val screen = state.value.detail?.screen ?: return
        val scriptId = screen.id ?: return
        if (targetId.isBlank()) return
        if (!InteractionKinds.allowedKinds.contains(targetType)) return
        val p = viewModel._uiState.value.loadedPackage ?: return
        // The package comes from the view model's own state, not from the passed [state].
        viewModel.viewModelScope.launch { SetUserAnnotationCoroutine(viewModel, scriptId, note, targetType, targetId, p).invokeSuspend() }
    }
}
