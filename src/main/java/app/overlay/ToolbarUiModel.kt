package app.overlay

import app.runcontrol.RunPhase

/** 工具条的声明式视图模型。 */
data class ToolbarUiModel(
    val level: Int = 1,
    val slots: List<ToolbarSlot> = emptyList(),
    val activePluginName: String = "",
    val actions: List<ToolbarAction> = emptyList(),
    val hasMore: Boolean = false,
    val launchEnabled: Boolean = false,
    val launchSubtitle: String = "点击器",
    val launchSubtitleDeployed: Boolean = false,
    val phase: RunPhase = RunPhase.IDLE,
    val progressText: String = "",
    val pauseSupported: Boolean = true,
    /**
     * true 时 ToolbarContent 只显示控制行和一个展开开关。
     */
    val collapsed: Boolean = false,
)
