/*
 * Runs one of two console actions chosen by an integer kind. Kind 0 redeems the pair code entered
 * in the open dialog, and any other kind packs the shared workspace project. Both read a snapshot
 * of the UI state and launch their work in the view model scope.
 */
package app.ui.screen

import androidx.lifecycle.viewModelScope
import com.garroro.app.domain.model.ProjectItemKind
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class WorkspaceActionHandler(val viewModel: ConsoleViewModel, val actionKind: Int) : () -> Unit {
    override fun invoke() {
        when (actionKind) {
            0 -> {
                val pairRedeemDialog = viewModel.uiState.value.pairRedeemDialog
                // Nothing happens unless the redeem dialog is open and holds code input.
                if (pairRedeemDialog != null && pairRedeemDialog.codeInput != null) {
                    viewModel.viewModelScope.launch(block = PairCodeContinuation(viewModel, pairRedeemDialog.codeInput, null as Continuation<Any?>?))
                }
            }

            else -> {
                val shareSheet = viewModel.uiState.value.shareSheet
                // Packing starts only for a workspace project that has no packed payload yet and
                // is not already packing, so a call made during packing launches nothing.
                if (shareSheet != null && shareSheet.isPackedPayloadMissing() && !shareSheet.isPacking && shareSheet.project.kind == ProjectItemKind.WORKSPACE) {
                    val appName = shareSheet.packAppName.trim().toString()
                    if (appName.length == 0) {
                        viewModel.uiState.update { state -> state.copy(message = "请输入应用名称") }
                    } else {
                        val packVersion = shareSheet.packVersion.trim().toString()
                        // A blank version after trimming falls back to 1.0.0, so "  " becomes
                        // "1.0.0".
                        val resolvedVersion = if (packVersion.length == 0) {
                            "1.0.0"
                        } else {
                            packVersion
                        }
                        // The sheet's script option and protection level are saved to shared
                        // preferences before the pack job is launched.
                        val sharedPreferences = viewModel.appContext.getSharedPreferences("zhiliu_package_prefs", 0)
                        sharedPreferences.edit().putBoolean("obfuscate_scripts", shareSheet.obfuscateScripts).apply()
                        val sharedPreferences2 = viewModel.appContext.getSharedPreferences("zhiliu_package_prefs", 0)
                        sharedPreferences2.edit().putString("protection_level", shareSheet.protectionLevel.toWire()).apply()
                        viewModel.viewModelScope.launch(block = PackSuspend(viewModel, shareSheet, appName, resolvedVersion, null as Continuation<Any?>?))
                    }
                }
            }
        }
    }
}
