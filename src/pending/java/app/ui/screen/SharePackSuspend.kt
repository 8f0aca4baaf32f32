/*
 * Runs one pack operation against the owner's UI state. It marks the share sheet as packing and
 * calls prepareInstalledApp with the sheet's settings. On success it closes the sheet with a
 * completion toast; on failure it restores the sheet with an error.
 */
package app.ui.screen

import kotlinx.coroutines.CoroutineScope

class SharePackSuspend(
    private val owner: ConsoleViewModel,
    private val packConfig: ShareSheetState,
    private val packName: String,
    private val outputPath: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val ui = owner.mutableUiState
        // The compareAndSet loop retries until no other write lands between read and update. The
        // sheet is rebuilt from packConfig, not from the current state.
        while (true) {
            val current = ui.value
            val updated = current.copy(
                sharePackSheet = packConfig.copy(isPacking = true)
            )
            if (ui.compareAndSet(current, updated)) break
        }

        // attestRequired is forced false unless serverCoupled is also set.
        val packResult = owner.prepareInstalledApp(
            project = packConfig.project,
            name = packName,
            id = outputPath,
            obfuscateScripts = packConfig.obfuscateScripts,
            protectionLevel = packConfig.protectionLevel,
            serverCoupled = packConfig.serverCoupled,
            attestRequired = packConfig.serverCoupled && packConfig.attestRequired,
            packIconUri = packConfig.packIconUri
        )

        // On success the sheet is closed and a notice is shown
        if (packResult.isSuccess) {
            while (true) {
                val current = ui.value
                val updated = current.copy(
                    toast = "「$packName」打包完成",
                    sharePackSheet = null
                )
                if (ui.compareAndSet(current, updated)) break
            }
        }

        // An exception without a message falls back to a fixed text. isPacking is cleared so the
        // sheet stops showing progress.
        val failure = packResult.exceptionOrNull()
        if (failure != null) {
            val msg = failure.message ?: "打包失败"
            while (true) {
                val current = ui.value
                val updated = current.copy(
                    error = msg,
                    sharePackSheet = packConfig.copy(isPacking = false)
                )
                if (ui.compareAndSet(current, updated)) break
            }
        }
    }
}
