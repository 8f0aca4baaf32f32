/*
 * Either a generated skill pack when verification passes, or a failure reason.
 */
package com.garroro.app.data.explore

sealed interface VerifyOutcome {
    /** 验证通过，携带生成结果。 */
    data class Success(val generation: SkillPackGeneration) : VerifyOutcome
    /** 验证失败及其原因。 */
    data class Failed(val reason: String) : VerifyOutcome
}
