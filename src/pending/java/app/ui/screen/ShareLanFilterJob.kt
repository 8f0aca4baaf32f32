/*
 * Joins the per-channel target lists in order and emits one list with blocked LAN targets removed.
 * Targets of other channels pass through unchanged.
 */
package app.ui.screen

import app.transfer.TransferTarget
import kotlinx.coroutines.flow.FlowCollector

/**
 * ShareViewModel 合并各信道目标列表后的过滤：
 * channelId 为 "lan" 的目标，若 lanChannel 拦截其 targetId 与地址（':' 之前部分）则剔除，其余原样 emit。
 */
class ShareLanFilterJob(private val viewModel: ShareViewModel) {
    suspend operator fun invoke(
        collector: FlowCollector<List<TransferTarget>>,
        targets: Array<List<TransferTarget>>,
    ) {
        // 1. 本地 merge
        val merged = ArrayList<TransferTarget>()
        for (list in targets) {
            merged.addAll(list)
        }
        // 2. lan 目标过一遍 lanChannel.isBlocked
        val filtered = ArrayList<TransferTarget>()
        for (transferTarget in merged) {
            if (transferTarget.channelId == "lan") {
                val ip = transferTarget.addressHint?.substringBefore(':') ?: ""
                if (viewModel.lanChannel.isBlocked(transferTarget.targetId, ip)) {
                    continue
                }
            }
            filtered.add(transferTarget)
        }
        // 3. emit
        collector.emit(filtered)
    }
}
