/*
 * Builds the share sheet for one installed app. It looks the app up and refuses a received app
 * that allows neither Bluetooth nor LAN sharing. It then packs the payload and, on success, writes
 * a ShareSheetState into the console view model's uiState. A missing app returns silently, and the
 * other failures leave an error string in that state.
 */
package app.ui.screen

import android.content.Context
import com.garroro.app.domain.model.AppRights
import com.garroro.app.domain.model.ProtectionLevel
import kotlinx.coroutines.flow.update

/** 打开分享 sheet：读取应用分享载荷与配对信息 */
private class OpenShareSheetCoroutine(
    private val appService: ConsoleViewModel,
    private val appId: String,
    private val project: ConsoleProjectItem
) {
    suspend fun run() {
        val app = appService.installedAppRepository.find(appId) ?: return
        // A received app with at least one share flag on continues, and only the channels it
        // allows are enabled below.
        if (app.rights == AppRights.RECEIVED && !app.allowBtShare && !app.allowLanShare) {
            appService.uiState.update { it.copy(error = "探索者未获得再分享权限") }
            return
        }
        // packPayload gives a Result, so exactly one of onSuccess or onFailure runs.
        appService.installedAppRepository.packPayload(appId)
            .onSuccess { payload ->
                val pair = if (app.rights != AppRights.RECEIVED) appService.pairCodeRepository.lookup(appId) else null
                val ctx = appService.appContext
                val prefs = ctx.getSharedPreferences("zhiliu_package_prefs", Context.MODE_PRIVATE)
                // The script flag defaults to true when the preference has never been written.
                val obfuscate = prefs.getBoolean("obfuscate_scripts", true)

                val level = ProtectionLevel.fromWire(app.protectionLevel)
                // Attestation is required only on an exact, case-sensitive match with "server".
                val attest = app.licenseMode == "server"
                // Example: a RECEIVED app with allowBtShare true and allowLanShare false gives
                // Bluetooth on, LAN off and pairing off, with no pair lookup. Any other rights
                // value enables all three.
                val btAllowed = if (app.rights == AppRights.RECEIVED) app.allowBtShare else true
                val lanAllowed = if (app.rights == AppRights.RECEIVED) app.allowLanShare else true
                val pairAllowed = app.rights != AppRights.RECEIVED

                appService.uiState.update {
                    it.copy(
                        shareSheet = ShareSheetState(
                            project = project,
                            packedPayload = payload,
                            packedAppId = appId,
                            obfuscateScripts = obfuscate,
                            protectionLevel = level,
                            attestRequired = attest,
                            allowBtShare = btAllowed,
                            allowLanShare = lanAllowed,
                            allowPairNewDevice = pairAllowed,
                            projectPair = pair
                        )
                    )
                }
            }
            .onFailure { e ->
                val message = e.message ?: "读取分享载荷失败"
                // The exception's message is used, or a fixed text when the message is null.
                appService.uiState.update { it.copy(error = message) }
            }
    }
}
