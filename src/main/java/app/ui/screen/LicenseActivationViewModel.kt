/*
 * Mirrors the license repository's state into a read-only flow for the activation screen and
 * starts activations in viewModelScope. Clearing the view model cancels both the mirroring and any
 * pending activation.
 */
package app.ui.screen

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.license2.LicenseRepository
import app.license2.LicenseUiState
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

/** 激活页 ViewModel：把 [LicenseRepository] 的状态同步到 [uiState]。 */
class LicenseActivationViewModel(
    private val licenseRepository: LicenseRepository
) : ViewModel() {

    private val _uiState = MutableStateFlow(LicenseUiState())
    val uiState: StateFlow<LicenseUiState> get() = _uiState

    init {
        viewModelScope.launch {
            // Each emitted state replaces the whole UI state, so a message set by activate lasts
            // only until the next emission.
            licenseRepository.observeState().collect { _uiState.value = it }
        }
    }

    /** Sends [code] to activate [packageName]; a refusal shows as the repository's message. */
    fun activate(packageName: String, code: String) {
        viewModelScope.launch {
            // Only a failure changes state here, setting message to the error's message; a success
            // makes no change in this method.
            licenseRepository.syncLicense(packageName, code).onFailure { _uiState.value = _uiState.value.copy(message = it.message) }
        }
    }
}
