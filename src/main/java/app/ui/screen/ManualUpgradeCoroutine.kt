/*
 * Runs a manual upgrade in viewModelScope as a chain of three steps: check, then download and
 * prepare, then install. Each outcome is reported into _uiState as either a message or an error.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import app.update.UpdateState
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun ConsoleViewModel.startManualUpgrade() {
    viewModelScope.launch {
        when (val update = appUpdateCoordinator.checkForUpdate(force = false)) {
            is UpdateState.Latest -> {
                _uiState.update { it.copy(message = "已是最新版本") }
            }
            is UpdateState.Available -> {
                // The force flag comes from the Available result and is passed on to the install
                // step. States other than Ready or Error end the flow silently.
                when (val downloaded = appUpdateCoordinator.downloadAndPrepare(update.info, update.force)) {
                    is UpdateState.Ready -> {
                        // Any install result other than Error counts as started, and the user is
                        // asked to confirm the system install prompt.
                        when (val installResult = appUpdateCoordinator.installApk(downloaded.apk, downloaded.force)) {
                            is UpdateState.Error -> _uiState.update { it.copy(error = installResult.message) }
                            else -> _uiState.update { it.copy(message = "请确认系统安装提示（覆盖安装，数据保留）") }
                        }
                    }
                    is UpdateState.Error -> _uiState.update { it.copy(error = downloaded.message) }
                    else -> Unit
                }
            }
            is UpdateState.Error -> {
                _uiState.update { it.copy(error = update.message) }
            }
            else -> Unit
        }
    }
}
