/*
 * Renders one script row of a lazy list by index, capturing everything the row needs in the
 * constructor. Content looks up the item, compares it with selectedItem, and turns the callback,
 * setter and pluginCenter into per-item lambdas. It remembers those lambdas and hands them, with
 * the shared menu, visibility, reset, overlay and more-action objects, to showProjectCard inside a
 * full-width padded Box.
 */
package app.ui.screen

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.dispatch4.AttributeSetterAction
import app.assistant.ui.ResetFlagAction
import com.garroro.app.service.scriptprocess.ScriptActionCallback
import org.lormerex.lormerex.core.plugin.center.PluginCenter

/**
 * 脚本条目渲染 Content（通过 class 创建，捕获所有跨 Composable 状态/回调）
 */
class ProjectItemContent2(
    private val items: List<ConsoleProjectItem>,
    private val selectedItem: ConsoleProjectItem?,
    private val callback: ScriptActionCallback,
    private val setter: AttributeSetterAction,
    private val menuActions: ItemMenuActions,
    private val visibilityAction: WorkspaceVisibilityAction,
    private val resetFlagAction: ResetFlagAction,
    private val overlayState: ItemOverlayState,
    private val moreActions: ItemMoreActions,
    private val pluginCenter: PluginCenter,
) {
    /**
     * Declared as a LazyItemScope extension so it can be called from an items block. index must be
     * within items, or the lookup throws.
     */
    @Composable
    fun LazyItemScope.Content(index: Int) {
        val item = items[index]
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .background(MaterialTheme.colorScheme.background, RectangleShape)
                .padding(horizontal = 12.dp, vertical = 2.dp)
        ) {
            // Selection is decided by ==, so ConsoleProjectItem's equals determines which row is
            // highlighted.
            val isSelected = selectedItem == item
            val kind = item.kind
            // Keyed on both callback and item, so the run lambda is rebuilt only when one of them
            // changes and otherwise kept across recompositions.
            val runAction = remember(callback, item) { callback.toLegacyTaskRunLambda(item) }
            val setAttrAction = remember(setter, item) { setter.toLegacyTaskSetterLambda(item) }
            // The per-item metadata lambda, not the PluginCenter itself, is what reaches
            // showProjectCard through its pluginCenter parameter.
            val metadataAction = remember(pluginCenter, item) { pluginCenter.toLegacyMetadataUpdateLambda(item) }
            // 用公共方法显示脚本项目卡片
            showProjectCard(
                item = item,
                modifier = Modifier.fillMaxWidth(),
                isSelected = isSelected,
                kind = kind,
                callback = runAction,
                setter = setAttrAction,
                menuActions = menuActions,
                visibilityAction = visibilityAction,
                resetFlagAction = resetFlagAction,
                overlayState = overlayState,
                moreActions = moreActions,
                pluginCenter = metadataAction
            )
        }
    }
}
