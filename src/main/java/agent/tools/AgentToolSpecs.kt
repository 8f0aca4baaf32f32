/*
 * Defines three tools that let a model inspect the current screen's accessibility tree, perform
 * one UI action, or run a whole workspace .js script. Each spec pairs a tool name, a Chinese
 * description the model reads, a JSON-schema parameter object and the handler passed into the
 * constructor. The class only wires these together and keeps no state beyond the three fields. The
 * descriptions carry usage rules the schema cannot express, such as observing before acting,
 * preferring id locators, and confirmation cards for risky keywords. Ranges and defaults appear
 * only as description text, and nothing here enforces them.
 */
package agent.tools

import app.agent.aiui.AiUiActToolHandler
import app.agent.aiui.AiUiObserveToolHandler
import app.agent.aiui.AiUiRunScriptToolHandler
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject
import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaProperty

internal class AgentToolSpecs(
    observeHandler: AiUiObserveToolHandler,
    actHandler: AiUiActToolHandler,
    runScriptHandler: AiUiRunScriptToolHandler,
) {
    /**
     * The required list is empty, so an empty argument object is valid by schema. The node limit
     * of 20..100 (default 80) and full_state defaulting to false are only stated in text, and
     * nothing in this class applies them.
     */
    val observeSpec: AgentToolSpec = AgentToolSpec(
        name = "ui_observe",
        description = "只读采集当前屏幕的无障碍 UI 树快照（剪枝后节点列表，JSON）。" +
            "字段：packageName/activity（可能为 null）/truncated/nodeCount/节点数组（i/cls/text/desc/id/clickable/editable/scrollable/depth/bounds）。" +
            "节点序号 i 跨快照不稳定；truncated=true 时节点列表不完整。" +
            "执行任何操作前先观察；选择 locator 时优先 id，其次 text/desc，坐标仅作最后手段。" +
            "full_state=true 时每节点额外带 enabled/checked/selected/focused 观测字段（控件初始状态的唯一来源；仅探索地图存储流需要）。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "max_nodes" to DeepSeekJsonSchemaProperty(type = "integer", description = "节点上限 20..100，默认 80"),
                "full_state" to DeepSeekJsonSchemaProperty(type = "boolean", description = "是否附带控件观测字段（enabled/checked/selected/focused），默认 false")
            ),
            required = emptyList()
        ),
        handler = observeHandler
    )

    /**
     * Only action and label are required by schema. Which fields each action needs (a locator for
     * click, long_click and input_text, text for input_text, and a direction or x1..y2 for swipe)
     * is stated only in the description. Schema checks alone therefore accept incomplete calls.
     * The locator is typed as an object with no nested properties, so its kind/value shape exists
     * only in the description.
     */
    val actSpec: AgentToolSpec = AgentToolSpec(
        name = "ui_act",
        description = "执行单个界面操作（经主进程 LormeRex6 引擎模板，与最终 .js 脚本同引擎同语法）。" +
            "action ∈ {click, long_click, swipe, input_text, back, home}；" +
            "locator{kind∈text|desc|id|className, value 精确匹配}（click/long_click/input_text 必填；className 用完整类名）；" +
            "input_text 需 text；click 可用坐标 x,y（与 locator 二选一）；" +
            "swipe 用 direction（up/down/left/right，内容移动方向）或 x1,y1,x2,y2 二选一；" +
            "label 必填：一句话说明操作意图（用于安全审计与高危确认卡）。" +
            "含删除/支付/凭据类关键词会弹**前台浮层确认卡**（跨 App 可见，无需切回应用）——不得代答，拒绝或超时后停止；其余操作直接执行。执行后建议 ui_observe 确认效果。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "action" to DeepSeekJsonSchemaProperty(type = "string", description = "操作类型（枚举见描述）"),
                "locator" to DeepSeekJsonSchemaProperty(type = "object", description = "定位对象 {kind: text|desc|id|className, value: 精确文本/id/类名}"),
                "text" to DeepSeekJsonSchemaProperty(type = "string", description = "input_text 的输入内容"),
                "x" to DeepSeekJsonSchemaProperty(type = "integer", description = "坐标点击 x（0..8192）"),
                "y" to DeepSeekJsonSchemaProperty(type = "integer", description = "坐标点击 y（0..8192）"),
                "direction" to DeepSeekJsonSchemaProperty(type = "string", description = "swipe 方向 up/down/left/right（内容移动方向）"),
                "x1" to DeepSeekJsonSchemaProperty(type = "integer", description = "swipe 起点 x"),
                "y1" to DeepSeekJsonSchemaProperty(type = "integer", description = "swipe 起点 y"),
                "x2" to DeepSeekJsonSchemaProperty(type = "integer", description = "swipe 终点 x"),
                "y2" to DeepSeekJsonSchemaProperty(type = "integer", description = "swipe 终点 y"),
                "label" to DeepSeekJsonSchemaProperty(type = "string", description = "必填：操作意图一句话描述（≤120 字符）")
            ),
            required = listOf("action", "label")
        ),
        handler = actHandler
    )

    /**
     * Only path is required, and label is optional here, unlike in actSpec. The accepted path
     * forms and the 64KB size limit are stated in the description text.
     */
    val runScriptSpec: AgentToolSpec = AgentToolSpec(
        name = "ui_run_script",
        description = "把 workspace 中的完整 .js 脚本在本机真实引擎实跑验证（与用户自己运行的脚本同域同引擎，完整 lormerex）。" +
            "只有脚本命中高危词（涉资/凭据/删除，如支付密码）才弹前台确认卡，其余直接执行。" +
            "未实跑不得声称「已验证」。path 支持相对路径（drafts/x.js）或 garroro://workspace/ 形态，≤64KB。",
        parameters = DeepSeekJsonSchemaObject(
            properties = mapOf(
                "path" to DeepSeekJsonSchemaProperty(type = "string", description = "workspace 相对路径，如 drafts/hello.js"),
                "label" to DeepSeekJsonSchemaProperty(type = "string", description = "可选短说明")
            ),
            required = listOf("path")
        ),
        handler = runScriptHandler
    )
}
