package com.garroro.app.domain.model

/**
 * 用户动作记录 - 记录录制过程中捕获的交互动作
 *
 * @property id 主键ID
 * @property actionType 动作类型
 * @property targetText 目标文本
 * @property targetId 目标组件ID
 * @property targetClassName 目标组件类名
 * @property targetContentDescription 目标组件内容描述
 * @property coordinateX 坐标X
 * @property coordinateY 坐标Y
 * @property timestamp 动作时间戳
 * @property packageName 当时的应用包名
 * @property activityName 当时的Activity名称
 * @property sequenceId 同一次录制中的顺序号
 * @property inputText 输入框文本
 */
data class UserAction(
    val id: Long = 0,
    val actionType: ActionType,
    // 目标组件信息
    val targetText: String?,
    val targetId: String?,
    val targetClassName: String?,
    val targetContentDescription: String?,
    // 坐标信息
    val coordinateX: Float,
    val coordinateY: Float,
    // 滑动/手势终点（默认回退到起点）
    val endCoordinateX: Float = coordinateX,
    val endCoordinateY: Float = coordinateY,
    // 时间和环境信息
    val timestamp: Long,
    val packageName: String?,
    val activityName: String?,
    // 序列信息
    val sequenceId: Long = 0,
    val inputText: String? = null,
    /** 录制时的 View 层级路径。 */
    val hierarchyPath: String? = null,
    /** 交互子类型。 */
    val actionSubtype: String? = null,
    /** 节点定位模式，默认 AUTO。 */
    val locatorMode: LocatorMode = LocatorMode.AUTO,
    val selectorCandidatesJson: String? = null,
    val selectedSelectorJson: String? = null,
    val autoScrollSpecJson: String? = null,
)
