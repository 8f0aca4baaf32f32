package app.agent.aiui

import agent.tools.AgentToolOutcome
import agent.tools.ToolHandler
import android.os.SystemClock
import app.di.CurrentActivityHolder
import com.garroro.app.data.explore.NodeFinder
import d5.m_2
import d5.r_2
import d5.s_2
import d5.t_2
import d5.u_2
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
                // written, with r_2.q in place of a name.
                val activityName = if (packageName == "com.example.agentapp") {
                    val current = CurrentActivityHolder.current?.get()
                    if (current == null || current.isFinishing || current.isDestroyed) null else current.javaClass.name
                } else {
                    null
                }

                val fullState = args.fullState
                val payload = s_2().apply {
                    r("packageName", packageName)
                    m(if (activityName != null) u_2(activityName) else r_2.q, "activity")
                    n(screen.capturedAtMs, "capturedAtMs")
                    p("truncated", screen.truncated)
                    n(screen.nodes.size, "nodeCount")
                    m(
                        m_2().apply {
                            for (node in screen.nodes) {
                                m(
                                    s_2().apply {
                                        n(node.index, "i")
                                        r("cls", node.className)
                                        val text = node.text
                                        // Absent text, desc and id still produce their keys,
                                        // holding r_2.q.
                                        m(if (text != null) u_2(text) else r_2.q, "text")
                                        val desc = node.desc
                                        m(if (desc != null) u_2(desc) else r_2.q, "desc")
                                        val resourceId = node.resourceId
                                        m(if (resourceId != null) u_2(resourceId) else r_2.q, "id")
                                        p("clickable", node.clickable)
                                        // True whenever editableType is set, whatever its value.
                                        p("editable", node.editableType != null)
                                        p("scrollable", node.scrollable)
                                        // These four flags appear only when full_state was
                                        // requested.
                                        if (fullState) {
                                            p("enabled", node.enabled)
                                            p("checked", node.checked)
                                            p("selected", node.selected)
                                            p("focused", node.focused)
                                        }
                                        n(node.depth, "depth")
                                        val bounds = node.bounds
                                        if (bounds == null) {
                                            m(r_2.q, "bounds")
                                        } else {
                                            m(
                                                m_2().apply {
                                                    // Bounds are written as four numbers in left, top,
                                                    // right, bottom order.
                                                    n(bounds.left)
                                                    n(bounds.top)
                                                    n(bounds.right)
                                                    n(bounds.bottom)
                                                },
                                                "bounds",
                                            )
                                        }
                                    },
                                )
                            }
                        },
                        "nodes",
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
            t_2.b(argsJson) as? s_2
        } catch (t: Throwable) {
            null
        } ?: return ErrResult("参数不是合法 JSON")

        val allowed = setOf("max_nodes", "full_state")
        /**
         * Unknown keys are rejected, not ignored. They are listed sorted, so extra keys z and b
         * read "b,z".
         */
        val extraKeys = root.q.keys - allowed
        if (extraKeys.isNotEmpty()) {
            return ErrResult("存在未知参数：${extraKeys.sorted().joinToString(",")}")
        }

        val maxNodes = root.t("max_nodes")?.let { el ->
            if (el is r_2) return@let null
            if (el !is u_2 || el.j().q !is Number) return ErrResult("max_nodes 必须是整数")
            val v = el.e()
            // Both ends are inclusive: 20 and 100 pass, 19 and 101 fail.
            if (v !in 20..100) return ErrResult("max_nodes 须在 20..100")
            v
        } ?: 80

        val fullState = root.t("full_state")?.let { el ->
            if (el is r_2) return@let null
            if (el !is u_2 || el.j().q !is Boolean) return ErrResult("full_state 必须是布尔值")
            el.b()
        } ?: false

        return OkResult(ObserveArgs(maxNodes = maxNodes, fullState = fullState))
    }
}
