package app.agent.aiui

import agent.tools.AgentToolOutcome
import agent.tools.ToolHandler
import android.os.SystemClock
import app.di.CurrentActivityHolder
import com.garroro.app.data.explore.NodeFinder
import com.google.gson.JsonArray
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.lormerex.lormerex.core.accessibility.AccessibilityService

/**
 * aiui_observe：返回当前前台可用 UI 摘要。
 *
 * 仅在无障碍服务可用前提下执行。
 */
class AiUiObserveToolHandler(
    private val crawlAdapter: NodeFinder,
) : ToolHandler {
    /**
     * Bad arguments, a missing accessibility service and a failed capture all come back as
     * outcomes with isError set, not as exceptions.
     */
    override suspend fun execute(argsJson: String, callId: String): AgentToolOutcome {
        return when (val parsedResult = parseArgs(argsJson)) {
            is ErrResult -> {
                AgentToolOutcome(content = parsedResult.reason, isError = true)
            }
            is OkResult -> {
                val args = parsedResult.value
                if (
                    runCatching {
                        AccessibilityService.hasInstance()
                    }.getOrDefault(false).not()
                ) {
                    return AgentToolOutcome(
                        content = """{"error":"A11Y_DISCONNECTED","message":"无障碍服务未连接（请先开启无障碍权限）"}""",
                        isError = true,
                    )
                }
                // The snapshot runs on the IO dispatcher. capturedAtMs comes from elapsedRealtime,
                // which is time since boot, not wall-clock time.
                val screen = withContext(Dispatchers.IO) {
                    crawlAdapter.snapshotScreen(
                        maxNodes = args.maxNodes,
                        capturedAtMs = SystemClock.elapsedRealtime(),
                    )
                }
                // A null snapshot means the window could not be captured, and the caller is told
                // to retry later.
                if (screen == null) {
                    return AgentToolOutcome(
                        content = """{"error":"CAPTURE_FAILED","message":"当前窗口不可采集（锁屏/系统弹窗/过渡中），稍后重试"}""",
                        isError = true,
                    )
                }

                val packageName = screen.packageName
                // An activity name is reported only for this package, and only while the held
                // activity is neither finishing nor destroyed. Otherwise the key still gets
                // written, with JsonNull.INSTANCE in place of a name.
                val activityName = if (packageName == "com.example.agentapp") {
                    val current = CurrentActivityHolder.current?.get()
                    if (current == null || current.isFinishing || current.isDestroyed) null else current.javaClass.name
                } else {
                    null
                }

                val fullState = args.fullState
                val payload = JsonObject().apply {
                    addProperty("packageName", packageName)
                    add("activity", if (activityName != null) JsonPrimitive(activityName) else JsonNull.INSTANCE)
                    addProperty("capturedAtMs", screen.capturedAtMs)
                    addProperty("truncated", screen.truncated)
                    addProperty("nodeCount", screen.nodes.size)
                    add("nodes",
                        JsonArray().apply {
                            for (node in screen.nodes) {
                                add(
                                    JsonObject().apply {
                                        addProperty("i", node.index)
                                        addProperty("cls", node.className)
                                        val text = node.text
                                        // Absent text, desc and id still produce their keys,
                                        // holding JsonNull.INSTANCE.
                                        add("text", if (text != null) JsonPrimitive(text) else JsonNull.INSTANCE)
                                        val desc = node.desc
                                        add("desc", if (desc != null) JsonPrimitive(desc) else JsonNull.INSTANCE)
                                        val resourceId = node.resourceId
                                        add("id", if (resourceId != null) JsonPrimitive(resourceId) else JsonNull.INSTANCE)
                                        addProperty("clickable", node.clickable)
                                        // True whenever editableType is set, whatever its value.
                                        addProperty("editable", node.editableType != null)
                                        addProperty("scrollable", node.scrollable)
                                        // These four flags appear only when full_state was
                                        // requested.
                                        if (fullState) {
                                            addProperty("enabled", node.enabled)
                                            addProperty("checked", node.checked)
                                            addProperty("selected", node.selected)
                                            addProperty("focused", node.focused)
                                        }
                                        addProperty("depth", node.depth)
                                        val bounds = node.bounds
                                        if (bounds == null) {
                                            add("bounds", JsonNull.INSTANCE)
                                        } else {
                                            add("bounds",
                                                JsonArray().apply {
                                                    // Bounds are written as four numbers in left, top,
                                                    // right, bottom order.
                                                    add(bounds.left)
                                                    add(bounds.top)
                                                    add(bounds.right)
                                                    add(bounds.bottom)
                                                },
                                            )
                                        }
                                    },
                                )
                            }
                        },
                    )
                }

                AgentToolOutcome(content = payload.toString(), isError = false)
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** aiui_observe 的入参。 */
    internal data class ObserveArgs(val maxNodes: Int = 80, val fullState: Boolean = false)

    /**
     * 以内部 Ok/Err 表达解析结果。
     */
    private fun parseArgs(argsJson: String): Any {
        /**
         * Blank input means all defaults: maxNodes 80 and fullState false.
         */
        if (argsJson.isBlank()) return OkResult(ObserveArgs())
        /**
         * A parse exception and JSON that is not an object give the same error.
         */
        val root = try {
            JsonParser.parseString(argsJson) as? JsonObject
        } catch (t: Throwable) {
            null
        } ?: return ErrResult("参数不是合法 JSON")

        val allowed = setOf("max_nodes", "full_state")
        /**
         * Unknown keys are rejected, not ignored. They are listed sorted, so extra keys z and b
         * read "b,z".
         */
        val extraKeys = root.keySet() - allowed
        if (extraKeys.isNotEmpty()) {
            return ErrResult("存在未知参数：${extraKeys.sorted().joinToString(",")}")
        }

        val maxNodes = root.get("max_nodes")?.let { el ->
            if (el is JsonNull) return@let null
            if (el !is JsonPrimitive || !el.isNumber) return ErrResult("max_nodes 必须是整数")
            val v = el.asInt
            // Both ends are inclusive: 20 and 100 pass, 19 and 101 fail.
            if (v !in 20..100) return ErrResult("max_nodes 须在 20..100")
            v
        } ?: 80

        val fullState = root.get("full_state")?.let { el ->
            if (el is JsonNull) return@let null
            if (el !is JsonPrimitive || !el.isBoolean) return ErrResult("full_state 必须是布尔值")
            el.asBoolean
        } ?: false

        return OkResult(ObserveArgs(maxNodes = maxNodes, fullState = fullState))
    }
}
