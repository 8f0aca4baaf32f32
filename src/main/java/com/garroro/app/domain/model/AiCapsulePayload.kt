/*
 * Holds an immutable snapshot of an AI capsule pipeline, built by initial for note upload or by
 * initialSkillStore for skill storage. Progress is recorded through withStep, which returns a new
 * copy, so callers must keep the latest copy. The kind string selects the flow, and titleOf maps
 * it to a display title.
 */
package com.garroro.app.domain.model

/** AI 胶囊流水线的快照：步骤、授权状态与终态。 */
data class AiCapsulePayload(
    val v: Int = 1,
    val flowId: String,
    val steps: List<AiCapsuleStep>,
    val consent: AiCapsuleConsent = AiCapsuleConsent(),
    /** 流水线种类：[KIND_NOTE_UPLOAD] 上传笔记（默认）/ [KIND_SKILL_STORE] 技能存入探索地图。 */
    val kind: String = KIND_NOTE_UPLOAD,
    val bodyText: String = "",
    /** kind=skill_store 时的目标应用包名。 */
    val appPackage: String? = null,
    val terminal: AiCapsuleTerminal? = null
) {
    /**
     * Returns the first step whose key matches, or null when there is none.
     */
    fun step(key: String): AiCapsuleStep? = steps.find { it.key == key }

    /**
     * Replaces each step whose key matches and keeps the list order; an unknown key leaves the
     * steps unchanged and adds nothing.
     */
    fun withStep(step: AiCapsuleStep): AiCapsulePayload =
        copy(steps = steps.map { if (it.key == step.key) step else it })

    companion object {
        const val KIND_NOTE_UPLOAD = "note_upload"
        const val KIND_SKILL_STORE = "skill_store"
        const val STEP_DETECT = "detect"
        const val STEP_CLASSIFY = "classify"
        const val STEP_EXECUTE = "execute"
        const val STEP_IDENTIFY = "identify"
        const val STEP_CHECK_MAP = "check_map"
        const val STEP_GENERATE = "generate"
        const val STEP_WRITE = "write"
        // Caps bodyText in initial through take, so a 5000-character body keeps only its first
        // 4000 characters.
        const val BODY_TEXT_LIMIT = 4000
        const val LABEL_DETECT = "识别用户上传探索笔记"
        const val LABEL_CLASSIFY = "归类目标应用存放"
        const val LABEL_EXECUTE = "正在启动相应命令"
        const val LABEL_SKILL_IDENTIFY = "识别目标应用"
        const val LABEL_SKILL_CHECK_MAP = "检查探索地图收录"
        const val LABEL_SKILL_GENERATE = "生成技能包"
        const val LABEL_SKILL_WRITE = "写入探索地图"

        // Starts a note upload flow with three PENDING steps in order: detect, classify, then
        // execute.
        fun initial(flowId: String, bodyText: String): AiCapsulePayload = AiCapsulePayload(
            flowId = flowId,
            steps = listOf(
                AiCapsuleStep(STEP_DETECT, LABEL_DETECT),
                AiCapsuleStep(STEP_CLASSIFY, LABEL_CLASSIFY),
                AiCapsuleStep(STEP_EXECUTE, LABEL_EXECUTE)
            ),
            bodyText = bodyText.take(BODY_TEXT_LIMIT)
        )

        /** 技能存储四步，首步的说明即目标应用包名。 */
        fun initialSkillStore(flowId: String, appPackage: String): AiCapsulePayload = AiCapsulePayload(
            flowId = flowId,
            kind = KIND_SKILL_STORE,
            appPackage = appPackage,
            steps = listOf(
                AiCapsuleStep(STEP_IDENTIFY, LABEL_SKILL_IDENTIFY, detail = appPackage),
                AiCapsuleStep(STEP_CHECK_MAP, LABEL_SKILL_CHECK_MAP),
                AiCapsuleStep(STEP_GENERATE, LABEL_SKILL_GENERATE),
                AiCapsuleStep(STEP_WRITE, LABEL_SKILL_WRITE)
            )
        )

        // Any kind other than KIND_SKILL_STORE, including an unknown string, gets the note upload
        // title.
        fun titleOf(kind: String): String = if (kind == KIND_SKILL_STORE) "存入探索地图" else "探索笔记上传"
    }
}
