/*
 * Builds the commander detail for one app from the app repository and the locally stored license,
 * and publishes it to the view model's UI state. When a license was found, it then fetches a fresh
 * one and writes the outcome into that same detail entry.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

class CommanderDetailLoader(
    val viewModel: ConsoleViewModel,
    val appId: String
) {
    suspend fun invokeSuspend() {
        // An unknown appId leaves the UI state untouched, so nothing is published and no fetch
        // runs.
        val app = viewModel.appRepository.getApp(appId) ?: return
        val license = viewModel.licenseManager.store.find(appId)

        viewModel.uiState.update { state ->
            state.copy(
                commanderDetail = CommanderDetailUiState(
                    appId,
                    app.name,
                    app.author ?: viewModel.licenseManager.defaultAuthor(),
                    app.version,
                    app.protectionLevel,
                    app.licenseMode,
                    app.updatedAt,
                    license,
                    license != null,
                    app.allowBtShare,
                    app.allowLanShare,
                    false
                )
            )
        }

        // Only a locally known license is refreshed
        if (license == null) return

        // fetchLicense returns a Result. On either outcome, a null commanderDetail leaves state as
        // it is, so a fetch that finishes after the detail was cleared does not bring the detail
        // back.
        viewModel.licenseManager.fetchLicense(appId)
            .onSuccess { refreshed ->
                viewModel.uiState.update { state ->
                    val detail = state.commanderDetail
                    if (detail != null) {
                        state.copy(commanderDetail = detail.copy(pair = refreshed, refreshing = false))
                    } else {
                        state
                    }
                }
            }
            .onFailure {
                viewModel.uiState.update { state ->
                    val detail = state.commanderDetail
                    if (detail != null) {
                        state.copy(commanderDetail = detail.copy(refreshing = false))
                    } else {
                        state
                    }
                }
            }
    }
}
