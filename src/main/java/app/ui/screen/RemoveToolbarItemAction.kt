/*
 * Removes a marketplace plugin's entry from the toolbar slots, using the id "market:" plus its
 * package name, and reports the result in the marketplace UI message. It saves only when the new
 * slot list differs from the current one, and that outcome picks which of two messages is shown.
 */
package app.ui.screen

import app.dispatch.withBuiltinClickerLast
import com.garroro.app.data.plugin.OfficialPluginEntry
import kotlinx.coroutines.flow.update

/** 从工具悬浮窗移除该插件，并把结果写入提示消息。 */
internal class RemoveToolbarItemAction(
    private val viewModel: PluginMarketplaceViewModel,
    private val pluginItem: OfficialPluginEntry
) : () -> Unit {
    override operator fun invoke() {
        val slots = viewModel.toolbarSlots
        val id = "market:" + pluginItem.packageName
        var token = false
        // clicker 不参与移除
        if (id != "clicker") {
            val current = slots.slots.value
            val next = if (id == "clicker") {
                current.withBuiltinClickerLast()
            } else {
                current.filter { it.id != id }.withBuiltinClickerLast()
            }
            // If nothing matched the id, next equals the current list, so nothing is saved, token
            // stays false and the "not in toolbar" message is shown.
            if (next != slots.slots.value) {
                slots.savePluginSlots(next)
                token = true
            }
        }
        viewModel.uiState.update {
            val msg = if (token) "已从工具悬浮窗移除：${pluginItem.displayName}" else "「" + pluginItem.displayName + "」不在工具悬浮窗中"
            val current = it
            val current2 = current.copy(
                message = msg
            )
            current2
        }
    }
}
