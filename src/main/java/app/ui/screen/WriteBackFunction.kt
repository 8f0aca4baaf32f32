/*
 * Callback that starts writing back a script for the package currently loaded in the
 * explore-assets state.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

internal class WriteBackFunction(
    private val viewModel: ExploreAssetsViewModel,
) : Function1<String, Unit> {
    override fun invoke(script: String) {
        // The package is read before launching, so the later reload targets the package loaded at
        // call time; with none loaded nothing happens.
        val writeBackPackage = viewModel.mutableState.value.loadedPackage ?: return
        viewModel.viewModelScope.launch {
            writeBackScript(viewModel, script, writeBackPackage)
        }
    }
}
