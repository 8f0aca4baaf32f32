/*
 * Builds an indented JSON snapshot of the host app's foreground and accessibility state. It reads
 * the active root node once, merges several independent signals into connected and enabled flags,
 * and adds a hint only when the service is not connected.
 */
package agent.tools

import app.overlay.AppVisibility
import app.di.CurrentActivityHolder
import app.di.InjectedApplication
import com.garroro.app.service.AccessibilityServiceChecker
import com.garroro.app.service.HostAccessibilityState
import org.lormerex.lormerex.core.accessibility.AccessibilityService
import org.json.JSONObject

class AccessibilityStatusReporter(val context: InjectedApplication) {
    fun buildStatusJson(): String {
        val root = HostAccessibilityState.findActiveRootNode()
        // The root node is recycled in finally, so it is released even if reading packageName
        // throws; no active root gives null.
        val foregroundPackage: String? = root?.let { node ->
            try {
                node.packageName?.toString()
            } finally {
                node.recycle()
            }
        }
        // Any one of three sources counts as connected, evaluation stops at the first true, and a
        // throwing hasInstance counts as false.
        val connected = HostAccessibilityState.serviceConnected.value ||
            runCatching { AccessibilityService.hasInstance() }.getOrDefault(false) ||
            HostAccessibilityState.isUsherServiceEnabled()
        // If the settings check throws, the value currently held by settingsEnabledFlow is used
        // instead.
        val enabledInSettings = runCatching {
            AccessibilityServiceChecker.isUsherServiceEnabled(context)
        }.getOrElse {
            HostAccessibilityState.settingsEnabledFlow.value
        }
        val json = JSONObject().apply {
            put("hostAppInForeground", AppVisibility.foreground)
            // A finishing or destroyed activity, or none at all, is reported as JSON null instead
            // of a class name.
            put("hostActivity", CurrentActivityHolder.current?.get()?.takeIf { activity ->
                !activity.isFinishing && !activity.isDestroyed
            }?.javaClass?.name ?: JSONObject.NULL)
            put("accessibilityEnabledInSettings", enabledInSettings)
            put("accessibilityConnected", connected)
            put("foregroundWindowPackage", foregroundPackage ?: JSONObject.NULL)
            if (!connected) {
                put(
                    "hint",
                    if (enabledInSettings) {
                        "accessibilityConnected=false：无障碍已在系统设置开启，但服务未连接（可尝试重启应用或重新开关服务）"
                    } else {
                        "accessibilityConnected=false：请到系统设置开启智流无障碍并保持已连接；否则 foreground 包名为 null、UI 自动化/OCR 不可靠"
                    }
                )
            }
            put("storage_hint", "Agent 探针勿写 /sdcard/（EACCES）；用 workspace 或 context.getFilesDir()/files 模块")
        }
        return json.toString(2)
    }
}
