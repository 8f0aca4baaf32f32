/*
 * Rating callback that does nothing until a package is loaded, then launches RateAssetCoroutine
 * with that loaded package.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class RateAssetLauncher(private val viewModel: ExploreAssetsViewModel) : (String, String?) -> Unit {
    override fun invoke(packageName: String, score: String?) {
        val pkg = viewModel.uiState.value.loadedPackage ?: return
        viewModel.viewModelScope.launch { RateAssetCoroutine(viewModel, packageName, score, pkg).invoke() }
    }
}
