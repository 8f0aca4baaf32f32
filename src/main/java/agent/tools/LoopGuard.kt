/*
 * Detects a tool call that keeps repeating without progress. Each call appends the tool name, the
 * hashed arguments and the hashed ok flag plus result to a bounded history. A stop message comes
 * back once the newest run of identical records reaches the threshold.
 */
package agent.tools

import java.security.MessageDigest

/**
 * 防空转保护。
 *
 * 规则：同一工具以「相同参数」且「相同结果」连续重复 [repeatThreshold] 次，立即停止
 *       并返回停止消息，给出可执行的替代策略。
 */
class LoopGuard {
    private val maxHistory = 12
    private val repeatThreshold = 4

    private val history = ArrayDeque<Record>()

    // 空转判据：工具 + 参数 + 结果 三者全同才计数；任一变化即重置。
    //     结果变化靠一个 ok 标志兜底：即使两次 result 都是空串，ok 不同也算有进展。
    fun checkRepeat(toolName: String, argsJson: String, result: String, ok: Boolean): String? {
        val rec = Record(toolName, sha(argsJson), sha("$ok:$result"))
        history.addLast(rec)
        // Only the newest 12 records are kept; the threshold is 4, so trimming never shortens a
        // run that counts.
        while (history.size > maxHistory) history.removeFirst()

        var consecutive = 0
        // The run is counted backwards from the new record, which always matches itself, so the
        // count is at least 1.
        for (r in history.reversed()) {
            if (r.toolName == rec.toolName && r.argsHash == rec.argsHash && r.resultHash == rec.resultHash) {
                consecutive++
            } else {
                break
            }
        }
        // Example: the fourth identical call in a row gives 4 and stops. Nothing is cleared here,
        // so a fifth identical call stops again.
        return if (consecutive >= repeatThreshold) {
            "检测到「${toolName}」以相同参数重复 $consecutive 次且结果无变化，已停止以防空转。" +
            "请调整策略：先 ocr_readiness / 开启无障碍，或改用其它工具，再继续。"
        } else null
    }

    private data class Record(
        val toolName: String,
        val argsHash: String,
        val resultHash: String
    )

    private fun sha(s: String): String {
        val md = MessageDigest.getInstance("SHA-256")
        return md.digest(s.toByteArray()).joinToString("") { "%02x".format(it) }
    }

}
