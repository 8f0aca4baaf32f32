package app.runcontrol

import java.util.concurrent.atomic.AtomicLong

/** 风险闸门的一次确认请求：哪个运行、哪一步、什么动作、为何高危。 */
data class RiskGateRequest(
    val type: RunType,
    val title: String,
    val scriptId: Long?,
    val nodeId: Int,
    val component: String,
    val action: String,
    val semanticDetail: String,
    val riskReason: String,
    val currentStep: Int,
    val totalSteps: Int,
    val source: RequestSource,
    val id: Long = ids.incrementAndGet(),
) {
    private companion object {
        val ids = AtomicLong(0L)
    }
}

/** 发起确认的来源。 */
enum class RequestSource { AI_ACTION, AI_SCRIPT }

/** 运行暂停的原因级别。 */
enum class RiskLevel { RISK, USER }

/** 确认请求的结局：USER 为用户放行，其余均不执行。 */
enum class UserChoice { USER, DENY, STOP, TIMEOUT, SUPERSEDED }

/** [answered] 为 false 表示请求未得到用户答复（超时或被取代）。 */
data class RiskGateResult(val answered: Boolean, val choice: UserChoice)
