package org.lormerex.lormerex.runtime.api.augment.util

import androidx.compose.runtime.MutableState
import android.util.Log
import app.ui.screen.ExploreMapViewModel
import com.garroro.app.data.explore.ExplorerScanCoordinator
import kotlin.jvm.internal.D_2
import org.mozilla.javascript.NativeObject

/**
 * Holds the captures of two lambdas and picks the body by [mode]:
 *   - 0: forwards the value to [Inspect] with the captured context, reference, depth and object
 *   - otherwise: stores the picked app id, resets loading and error state and may start
 *     a version-change scan on the coordinator
 */
class ScanLambda(
    val owner: Any?,
    val state: Any?,
    val flagState: Any?,
    val mode: Int,
    val errorState: Any?,
) : Function1<Any?, Any?> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? {
        when (mode) {
            0 -> {
                return Inspect.inspectValue(
                    owner as Inspect.Ctx,
                    state as D_2?,
                    flagState as Int?,
                    errorState as NativeObject?,
                    value,
                )
            }
            else -> {
                // The state updates below happen before every check, so loading and error are
                // reset even when no scan follows. A non-String value throws ClassCastException.
                val appId = value as String
                (state as MutableState<String>).value = appId
                (flagState as MutableState<Boolean>).value = false
                (errorState as MutableState<Any?>).value = null
                val viewModel = owner as ExploreMapViewModel
                val coordinator = viewModel.coordinator
                // No scan starts for a blank id or while one is already RUNNING, so picking again
                // mid-scan never starts a second one.
                if (!appId.isBlank() && coordinator.scanState.value.status != ExplorerScanCoordinator.ScanStatus.RUNNING) {
                    // Consent is checked before the key, so only the first missing requirement is
                    // logged.
                    if (!coordinator.consentStore.current().privacyAccepted()) {
                        Log.i("ExplorerScanCoordinator", "version-change auto-scan skipped: privacy consent")
                    } else if (coordinator.llmKeys.apiKey().isBlank()) {
                        Log.i("ExplorerScanCoordinator", "version-change auto-scan skipped: no llm key")
                    } else {
                        val tracker = coordinator.versionTracker
                        if (tracker.lastVersion(appId) == null) {
                            // First time this app is seen: only remember its version
                            tracker.recordVersion(appId, null)
                        } else {
                            // A null change means the version is unchanged, and no scan starts.
                            val change = tracker.versionChange(appId)
                            if (change != null) {
                                Log.i(
                                    "ExplorerScanCoordinator",
                                    "version-change auto-scan app=$appId prev=${change.previous} curr=${change.current}",
                                )
                                ExplorerScanCoordinator.startScan(coordinator, appId, null)
                            }
                        }
                    }
                }
                // This branch returns Unit.
                return Unit
            }
        }
    }
}
