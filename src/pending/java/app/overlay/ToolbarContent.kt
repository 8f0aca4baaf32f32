/*
 * Builds the toolbar panel from a ToolbarUiModel and forwards every tap or reorder to the given
 * callbacks. It holds no state except scroll positions. The control row always comes first. When
 * collapsed, only an expand toggle follows. Otherwise level 1 shows a divider and the plugin
 * slots, and any other level shows the anchor button, the action list and an optional load-more
 * button, followed by a toggle that calls onHidePanel.
 */
package app.overlay

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp

/**
 * 工具条面板的 UI：控制行、一级插件或二级操作列表，以及收起 / 展开开关。
 */
@Composable
internal fun ToolbarContent(
    model: ToolbarUiModel,
    onRun: () -> Unit,
    onStop: () -> Unit,
    onPause: () -> Unit,
    onAddPlugin: () -> Unit,
    onRemovePlugin: () -> Unit,
    onReset: () -> Unit,
    onShowPanel: () -> Unit,
    onOpen: () -> Unit,
    onHidePanel: () -> Unit,
    onPluginSelected: (String) -> Unit,
    onSlotsChanged: (List<String>) -> Unit,
    onToggleLaunch: (Boolean) -> Unit,
    onActionSelected: (String) -> Unit,
    onActionsChanged: (List<String>) -> Unit,
    onLoadMore: () -> Unit,
) {
    // 先放控制行，再按收起状态和层级放主内容。
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(14))
            .background(TreeStructure, RectangleShape)
            .padding(
                horizontal = TransferProtocol.b,
                vertical = TransferProtocol.a
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Rendered in both collapsed and expanded states, so run, stop, pause, add/remove plugin
        // and reset stay reachable.
        ControlPanel(model, onRun, onStop, onPause, onAddPlugin, onRemovePlugin, onReset)

        // ── 收起态：控制行下面只放一个展开按钮。 ──
        if (model.collapsed) {
            Spacer(Modifier.height(TransferProtocol.m))
            // In the collapsed branch the toggle is built with expanded = true, and tapping it
            // calls onShowPanel.
            ExpandToggle(expanded = true, onCollapseToggle = onShowPanel)
        } else {
            // ── 展开态：控制行下方显示主内容（一级插件 / 二级操作）。 ──
            if (model.level != 1) {
                // ── 二级操作（可滚动列表，尾部"加载更多"）。 ──
                AnchorButton(onOpen)
                // weight(1f) gives this list the panel's leftover height and verticalScroll
                // scrolls within it, so the closing toggle stays below it. Any level other than 1,
                // such as 0 or 2, lands here.
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Actions are keyed by id and show a subtitle. Clicks report the id, and the
                    // reordered id list goes to onActionsChanged.
                    SlotList(
                        items = model.actions,
                        key = { it.id },
                        title = { it.title },
                        subtitle = { it.subtitle },
                        onClick = { onActionSelected(it.id) },
                        onReorder = onActionsChanged,
                        onToggleLaunch = onToggleLaunch,
                        content = {},
                    )
                    // Sits inside the scrolling column, so load-more appears only after scrolling
                    // past the last action.
                    if (model.hasMore) {
                        MoreButton(onLoadMore)
                    }
                }
            } else {
                // ── 分割线 + 一级插件（可滚动列表）。 ──
                Spacer(Modifier.height(4.dp))
                // A 1 dp full-width bar in the Routing colour, with 4 dp of space on each side,
                // separates the control row from the plugins.
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .height(1.dp)
                        .background(Routing, RectangleShape)
                )
                Spacer(Modifier.height(4.dp))
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .fillMaxWidth()
                        .verticalScroll(rememberScrollState()),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Same list component as the actions but without a subtitle. Reordered slot
                    // ids go to onSlotsChanged, and both lists share onToggleLaunch.
                    SlotList(
                        items = model.slots,
                        key = { it.id },
                        title = { it.title },
                        onClick = { onPluginSelected(it.id) },
                        onReorder = onSlotsChanged,
                        onToggleLaunch = onToggleLaunch,
                        content = {},
                    )
                }
            }
        // Shown only when expanded, after either list. It is built with expanded = false, and
        // tapping it calls onHidePanel.
        ExpandToggle(expanded = false, onCollapseToggle = onHidePanel)
        }

    }
}
