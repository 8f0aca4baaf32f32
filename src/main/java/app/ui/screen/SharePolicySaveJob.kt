/*
 * Saves a commander's share toggles through the repository, registers the saved values with the
 * cloud, then broadcasts them to peers. uiState.commanderDetail is updated before and after these
 * steps. Each update leaves uiState as it is when commanderDetail is null, so a detail cleared
 * meanwhile is not recreated.
 */
package app.ui.screen

import app.share.postBroadcast
import com.garroro.app.domain.model.InstalledApp
import kotlinx.coroutines.flow.update

/**
 * 保存指挥端详情的分享策略：
 * 先置 savingPolicy，再按详情里的 bt/lan 取值更新应用，登记云端并推送到 Explore，
 * 最后把结果文案与新的 bt/lan 取值写回 uiState；更新应用失败时写入错误文案。
 *
 * key 取值：优先 `app.sharePolicyKey`，否则用 `app.id`。
 */
internal class SharePolicySaveJob(
    private val viewModel: ConsoleViewModel,
    private val detail: CommanderDetailUiState,
) {
    suspend operator fun invoke() {
        viewModel.uiState.update { ui ->
            val current = ui.commanderDetail
            if (current == null) ui else ui.copy(
                commanderDetail = current.copy(savingPolicy = true)
            )
        }
        val fetched = viewModel.installedAppRepository.updateSharePolicy(
            detail.appId,
            detail.allowBtShare,
            detail.allowLanShare,
        )
        // A failed update returns before any cloud registration or broadcast, and it also resets
        // savingPolicy to false.
        val app: InstalledApp = fetched.getOrElse {
            viewModel.uiState.update { ui ->
                val current = ui.commanderDetail
                if (current == null) ui else ui.copy(
                    error = it.message ?: "保存失败",
                    commanderDetail = current.copy(savingPolicy = false),
                )
            }
            return
        }
        val appArg = app.sharePolicyKey ?: app.id
        // A cloud registration failure only changes the message prefix, and the broadcast still
        // runs.
        val ok = viewModel.sharePolicySync.apply(appArg, app.allowBtShare, app.allowLanShare).isSuccess
        val syncStatus = viewModel.sharePolicyRemote.postBroadcast(appArg, app.allowBtShare, app.allowLanShare)
        val baseMsg = if (ok) "已保存并登记云端" else "已保存；云端登记失败"
        val message = when {
            // peers == 0 is tested first because 0 posted of 0 peers would otherwise match the
            // all-synced branch. With 2 of 3 posted, the text ends in 2/3.
            syncStatus.peers == 0 -> "$baseMsg；Explore 无信道（配对码探索者靠云端轮询）"
            syncStatus.posted == syncStatus.peers ->
                "$baseMsg；Explore 已同步 ${syncStatus.posted} 台"
            else ->
                "$baseMsg；Explore 推送 ${syncStatus.posted}/${syncStatus.peers}"
        }
        // Writes back the values the repository returned, not the ones the detail asked for.
        viewModel.uiState.update { ui ->
            val current = ui.commanderDetail
            if (current == null) ui else ui.copy(
                message = message,
                commanderDetail = current.copy(
                    allowBtShare = app.allowBtShare,
                    allowLanShare = app.allowLanShare,
                    savingPolicy = false,
                ),
            )
        }
    }
}
