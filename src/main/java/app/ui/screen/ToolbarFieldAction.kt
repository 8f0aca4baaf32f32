package app.ui.screen

import app.dispatch.withBuiltinClickerLast
import com.garroro.app.data.plugin.OfficialPluginEntry
import com.garroro.app.service.toolbar.ToolbarPluginSlot
import kotlinx.coroutines.flow.update

/** 把该插件加入工具悬浮窗（点击器仍在行尾），并把结果写入提示消息。 */
internal class ToolbarFieldAction(
    private val viewModel: PluginMarketplaceViewModel,
    private val pluginItem: OfficialPluginEntry,
) : () -> Unit {
    override operator fun invoke() {
        val slots = viewModel.toolbarSlots
        val id = "market:" + pluginItem.packageName
        val current = slots.slots.value
        val added = current.none { it.id == id }
        if (added) {
            slots.savePluginSlots(
                (current.filter { it.id != "clicker" } +
                    ToolbarPluginSlot(id, "market", pluginItem.packageName, pluginItem.displayName, System.currentTimeMillis()) +
                    current.filter { it.id == "clicker" }).withBuiltinClickerLast(),
            )
        }
        viewModel.uiState.update {
            it.copy(message = if (added) "已添加到工具悬浮窗：${pluginItem.displayName}" else "「" + pluginItem.displayName + "」已在工具悬浮窗中")
        }
    }
}
