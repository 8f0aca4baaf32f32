package app.ui.screen

import androidx.lifecycle.viewModelScope
import app.license2.InstalledAppRepository
import com.garroro.app.domain.model.InstalledApp
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import pair.PairCodeCacheEntry
import pair.PairCodeRepository
import pair.PairCodeStore

/** The installed apps, as the commander-detail jobs name them. */
internal val ConsoleViewModel.appRepository: InstalledAppRepository
    get() = installedAppRepository

/** The pair codes published for apps, as the commander-detail jobs name them. */
internal val ConsoleViewModel.licenseManager: PairCodeRepository
    get() = pairCodeRepository

internal suspend fun InstalledAppRepository.getApp(appId: String): InstalledApp? = getInstalledApp(appId)

internal val PairCodeRepository.store: PairCodeStore
    get() = localStore

/** The pair code this device published for [appId], if any. */
internal fun PairCodeStore.find(appId: String): PairCodeCacheEntry? = loadPairCode(appId)

/** Author shown for an app that names none: this device's guest name. */
internal fun PairCodeRepository.defaultAuthor(): String = getGuestName()

/** Refreshes the cached pair code of [appId] (expiry, downloads) from the backend. */
internal suspend fun PairCodeRepository.fetchLicense(appId: String): Result<PairCodeCacheEntry> = refreshStats(appId)

/** Opens the commander detail of an installed app (its pair code and share policy). */
fun ConsoleViewModel.openCommanderDetail(appId: String): Job =
    viewModelScope.launch { CommanderDetailLoader(this@openCommanderDetail, appId).invokeSuspend() }

/** Sets the Bluetooth / LAN share switches of the open detail (not saved yet). */
fun ConsoleViewModel.setCommanderSharePolicy(allowBtShare: Boolean, allowLanShare: Boolean) {
    uiState.update { ui ->
        val detail = ui.commanderDetail ?: return@update ui
        ui.copy(commanderDetail = detail.copy(allowBtShare = allowBtShare, allowLanShare = allowLanShare))
    }
}

/** Saves the open detail's share policy, registers it with the cloud and pushes it to Explore. */
fun ConsoleViewModel.saveSharePolicy(): Job? {
    val detail = uiState.value.commanderDetail ?: return null
    return viewModelScope.launch { SharePolicySaveJob(this@saveSharePolicy, detail)() }
}

/** Closes the commander detail. */
fun ConsoleViewModel.closeCommanderDetail() {
    uiState.update { it.copy(commanderDetail = null) }
}
