/*
 * Wraps the device-state handler in a tool spec named device_state whose schema declares no
 * properties, so the caller passes no arguments.
 */
package agent.tools

import com.garroro.app.data.remote.dto.DeepSeekJsonSchemaObject

/**
 * 单一工具：返回当前设备状态 JSON。
 */
class DeviceStateTool(deviceStateToolHandler: DeviceStateToolHandler) {
    val spec: AgentToolSpec =
        AgentToolSpec(
            name = "device_state",
            description = "读取本机窄字段快照：宿主前后台、Activity、a11y 开关/连接、前台窗口包名（JSON）。",
            parameters = DeepSeekJsonSchemaObject(properties = emptyMap(), required = emptyList()),
            handler = deviceStateToolHandler,
        )
}
