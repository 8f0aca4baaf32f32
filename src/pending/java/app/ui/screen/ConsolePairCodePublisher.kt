/*
 * Packs a share code into a blob, publishes it as a project pair code, and writes the result into
 * the console view model's share sheet state. A packing failure records an error and stops before
 * publishing. A successful publish stores a cache entry and shows a toast, and a failed publish
 * records an error message.
 */
package app.ui.screen

import kotlinx.coroutines.flow.update

internal class ConsolePairCodePublisher(
    private val viewModel: ConsoleViewModel,
    private val shareCode: String,
    private val shareState: ShareSheetState,
) {
    suspend fun run() {
        val packResult = viewModel.installedAppRepository.packCode(shareCode)
        // The raw exception message is shown, with a fixed fallback when it has none.
        packResult.exceptionOrNull()?.let { packError ->
            viewModel.uiState.update {
                it.copy(
                    shareSheet = it.shareSheet?.copy(
                        projectPairError = packError.message ?: "无法读取加密包",
                    ),
                )
            }
            return
        }
        // Reached only when packing succeeded, so the early return here is never taken.
        val blob = packResult.getOrElse { return }
        val publishResult = viewModel.pairCodeRepository.publish(
            codekey = shareCode,
            appId = shareState.project.appId,
            blob = blob,
        )
        // A cache entry already stored for this code is preferred over one built from the publish
        // response.
        publishResult.getOrNull()?.let { published ->
            val cached = viewModel.pairCodeRepository.localStore.find(shareCode)
                ?: PairCodeCacheEntry(
                    appId = shareCode,
                    code = published.code,
                    expiresAtEpochSec = published.expiresAtEpochSec,
                    author = viewModel.pairCodeRepository.getGuestName(),
                    appName = shareState.project.name,
                )
            viewModel.uiState.update {
                val sheet = it.shareSheet
                // If the sheet was closed while publishing, the state stays unchanged and no toast
                // is shown.
                if (sheet != null) {
                    it.copy(
                        toastMessage = "项目配对码已开启（有效期 24 小时）",
                        shareSheet = sheet.copy(
                            projectPair = cached,
                        ),
                    )
                } else {
                    it
                }
            }
        }
        // Unlike pack failures, publish failures go through errorMessageOf. With no open sheet,
        // shareSheet stays null.
        publishResult.exceptionOrNull()?.let { publishError ->
            viewModel.uiState.update {
                it.copy(
                    shareSheet = it.shareSheet?.copy(
                        projectPairError = viewModel.errorMessageOf(publishError),
                    ),
                )
            }
        }
    }
}
