package app.share

import android.util.Log
import app.util.TamperState
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Integration gate: re-runs cheap D3 anti-hook checks (TracerPid in /proc/self/status and
 * suspicious libraries mapped in /proc/self/maps), and keeps the [AntiHookGate.inFlight]
 * counter for guarded sensitive ops.
 *
 * 接入闸门：复跑低成本的 D3 反 Hook 检测（/proc/self/status 的 TracerPid 与 /proc/self/maps
 * 中的可疑库），并维护 [AntiHookGate.inFlight] 在飞计数器。
 *
 *  - Hits are only reported via [GatedCallback.record] and logged; nothing is killed.
 *  - Only an unambiguous hit (non-zero TracerPid) sets the [TamperState] flag `"d3_<reason>"`;
 *    fuzzy library hits (e.g. `frida`, `xposed`) are reported only.
 *
 *  - 命中只走 [GatedCallback.record] 上报并记日志，**绝不**做"杀进程 / 杀协程"。
 *  - 仅确凿命中（TracerPid 非 0）通过 [TamperState] 置位 `"d3_<reason>"`；
 *    模糊命中（`frida` / `xposed` 等可疑库）只上报。
 */
object AntiHookGate {

    /** Throttle window — checks at most once every 30s. / 限流窗口——最多每 30 秒检查一次。 */
    private const val THROTTLE_MS = 30_000L

    /** Reason emitted when /proc/self/status reports a non-zero [TracerPid] (instant). */
    /** 当 /proc/self/status 的 TracerPid 非 0 时给出的（"立刻成立"）原因。 */
    private const val REASON_TRACER = "tracerPid="

    /** Substrings inspected in /proc/self/maps. */
    /** 在 /proc/self/maps 中检查的子串。 */
    private val suspiciousNames = arrayOf(
        "frida", "gadget", "xposed", "substrate",
        "riru", "zygisk", "lspd", "lsposed"
    )

    /**
     * 在飞计数器：≥1 时表示有敏感操作正在执行（由 [runGuarded] 增减）。
     */
    val inFlight = AtomicInteger(0)

    /**
     * Zero means no check has run yet, so the first runCheck call is never throttled.
     */
    @Volatile
    private var lastCheckTs: Long = 0

    /**
     * D3 检测结果。
     * sealed：调用点必须穷尽处理命中 / 干净，编译期防漏分支。
     */
    sealed class GateResult {
        /** 确凿命中：TracerPid 非 0——进程正被调试器挂载，反调试确定成立。 */
        data class Unambiguous(val reason: String) : GateResult()

        /** 模糊命中：maps 出现可疑库名（frida/gadget/xposed/substrate/riru/zygisk/lspd/lsposed），**可能误报**。 */
        data class Fuzzy(val reason: String) : GateResult()
    }

    /**
     * 纯判定决策——与 IO 解耦：调用方提供提前采集好的 tracerPid 与 maps 原文。
     * null maps == 读取失败 ⇒ 视为干净。
     */
    internal fun detect(tracerPid: Int, maps: String?): GateResult? {
        // Any positive TracerPid wins over library hits, so a traced process reports only the
        // tracer reason.
        if (tracerPid > 0) return GateResult.Unambiguous("$REASON_TRACER$tracerPid")
        if (maps != null) {
            // Names are tried in array order, so with both present "frida" is reported before
            // "gadget"; a maps line "/x/Frida-Gadget.so" gives "library=frida
            // path=/x/Frida-Gadget.so", path capped at 120 chars.
            val lower = maps.lowercase()
            for (name in suspiciousNames) {
                if (lower.contains(name)) {
                    val offending = maps.lines().firstOrNull { it.lowercase().contains(name) }
                    return GateResult.Fuzzy("library=$name path=${offending?.trim()?.take(120)}")
                }
            }
        }
        return null
    }

    /**
     * 执行一轮轻量检查，命中处置是经 [GatedCallback] 上报并记日志，绝不"杀"任何东西。
     * 仅确凿命中时额外标记 [TamperState] 位。
     * 每 [THROTTLE_MS] 至多执行一次。
     */
    /** Runs the (throttled) gate check before a key is used. */
    fun ensureIntegrity() = runCheck()

    fun runCheck() {
        val now = System.currentTimeMillis()
        // With lastCheckTs 1000 and now 25000, the call returns early; a clock set backwards also
        // yields a negative gap and skips.
        if (lastCheckTs != 0L && (now - lastCheckTs) < THROTTLE_MS) return

        // Swallow IO: a denied /proc/self/maps read yields null, which detect() treats as clean.
        val maps: String? = runCatching { File("/proc/self/maps").readText() }.getOrNull()
        // A missing TracerPid line, an unparsable value or a failed read all become 0, which
        // counts as not traced.
        val tracerPid = runCatching {
            File("/proc/self/status").readText().lines()
                .firstOrNull { it.startsWith("TracerPid:") }
                ?.substringAfter(":")?.trim()
                ?.toIntOrNull() ?: 0
        }.getOrDefault(0)

        // 上报：派生变量同时供 GatedCallback 与 TamperState "d3_" 标记点使用。
        val reason = when (val r = detect(tracerPid, maps)) {
            is GateResult.Unambiguous -> r.reason
            is GateResult.Fuzzy -> r.reason
            null -> null
        }
        if (reason != null) {
            // With no callback instance the hit is only logged.
            GatedCallback.instance?.record("gate.hit", "reason=$reason")
            Log.w("AntiHookGate", "injectedMarkOnly reason=$reason (noKill)")
            // 显式断言确凿命中才置 d3_ 位——模糊命中不污染 tamper 集合。
            if (detect(tracerPid, maps) is GateResult.Unambiguous) {
                // For example a tracer pid of 1234 sets "d3_tracerPid=1234".
                TamperState.mark("d3_$reason")
            }
        }

        // Stamped only after a completed pass, so an early return never moves the window.
        lastCheckTs = now
    }

    /**
     * 包裹敏感操作（签名、校验、密钥流转等）。调用前自加 [inFlight]，完成后释放。
     */
    suspend inline fun <T> runGuarded(crossinline block: suspend () -> T): T {
        // Incremented before the block, so the count covers every suspension inside it; finally
        // decrements on exception or cancellation too, keeping it balanced.
        inFlight.incrementAndGet()
        try {
            return block()
        } finally {
            inFlight.decrementAndGet()
        }
    }
}
