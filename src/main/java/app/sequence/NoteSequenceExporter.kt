/*
 * Turns a verified explorer sequence into a saved launch target, and turns a clicker recording
 * into an explorer note, all locally. deploy picks a sequence and passes it to
 * publishExploredSequence, which loads its steps, builds a version-1 SequenceIr, checks it with
 * SequenceIrCodec.isValid, serializes it and saves it through launchTargetStore. exportRecording
 * builds a recording payload, checks it with DraftValidator, then creates a note, parses it and
 * saves the draft. deploy and exportRecording return failures as a Result, while
 * publishExploredSequence throws them directly.
 */
package app.sequence

import com.garroro.app.data.explore.DraftValidator
import com.garroro.app.data.explore.ExplorerNoteRepository
import com.garroro.app.data.explore.ExplorerSequenceEntity
import com.garroro.app.data.explore.NoteSequenceSource
import com.garroro.app.data.explore.resolveStep
import com.garroro.app.domain.model.UserAction
import com.garroro.app.service.toolbar.LaunchTargetStore
import com.garroro.app.service.toolbar.ScriptSource2

/**
 * 笔记 → 序列 的桥接导出器（纯本地、零 LLM）：
 *
 *   Steps → SequenceIr → SequenceIrCodec.toJson → ScriptSource.Sequence → saveLaunchTarget
 */
class NoteSequenceExporter(
    private val sequenceSource: NoteSequenceSource,
    private val noteRepository: ExplorerNoteRepository,
    private val launchTargetStore: LaunchTargetStore,
) {
    /**
     * Summary returned after a successful publish; stepCount comes from the IR's step list.
     */
    data class DeployedSequence(
        val title: String,
        val stepCount: Int,
        val source: String,
    )

    /** 取第一个已验证的探索序列并投放。 */
    suspend fun deploy(sequenceId: String?): Result<DeployedSequence> = runCatching {
        /**
         * A blank id is treated the same as null. When several sequences come back only the first
         * is used, and an empty list becomes a failed Result.
         */
        val verified = sequenceSource.findVerifiedSequences(sequenceId?.takeUnless { it.isBlank() }).firstOrNull()
            ?: throw IllegalArgumentException("没有已验证的探索序列")
        publishExploredSequence(verified)
    }

    /**
     * 已验证探索序列 → ScriptSource.Sequence → saveLaunchTarget。
     */
    suspend fun publishExploredSequence(sequence: ExplorerSequenceEntity): DeployedSequence {
        val steps = noteRepository.loadSteps(sequence.id)
        // An empty step list would also fail the IR check, which requires 1..500 steps, but
        // stopping here gives a clearer message earlier.
        require(steps.isNotEmpty()) { "序列没有步骤" }
        // createdAt and the later deployedAt are read separately, so they can differ by a few
        // milliseconds.
        val createdAt = System.currentTimeMillis()
        val ir = SequenceIr(
            version = 1,
            title = sequence.title,
            appPackage = sequence.appPackage,
            source = "explorer",
            steps = steps.map { step -> ExploreSchemaCodec.buildStep(sequence, step.resolveStep()) },
            createdAt = createdAt,
        )
        // 契约二道闸：发布前必须过 IR 校验，避免损坏产物写入 saveLaunchTarget
        require(SequenceIrCodec.isValid(ir)) { "转换结果未通过 IR 契约校验" }
        val serialized = SequenceIrCodec.toJson(ir)
        val saved = launchTargetStore.saveLaunchTarget(
            ScriptSource2.Sequence(
                deployedAt = System.currentTimeMillis(),
                irJson = serialized,
                title = ir.title,
                source = ir.source,
            ),
        )
        // saveLaunchTarget reports failure as false. It is turned into an exception here, so
        // deploy returns a failed Result.
        require(saved) { "投放写入失败（负载非法或超限）" }
        return DeployedSequence(ir.title, ir.stepCount, ir.source)
    }

    data class ExportedNote(
        val noteId: String,
        val sequenceId: String,
        val title: String,
        val stepCount: Int,
        val riskCount: Int,
    )

    /**
     * 点击器录制 → 探索笔记（纯本地、零 LLM）。空录制不导出。
     */
    suspend fun exportRecording(
        title: String,
        appPackage: String?,
        steps: List<UserAction>,
    ): Result<ExportedNote> = runCatching {
        /**
         * Empty recordings stop here, before any note is created.
         */
        require(steps.isNotEmpty()) { "没有可导出的步骤" }
        // appPackage 优先取调用方显式传参；缺省才退回首个非空步骤包名。
        val resolvedAppPackage = appPackage?.takeUnless { it.isBlank() }
            ?: steps.firstNotNullOfOrNull { it.packageName?.takeUnless { name -> name.isBlank() } }
            ?: throw IllegalArgumentException("录制步骤缺少包名，无法导出为探索笔记（schema v2 仅单应用）")
        /**
         * For example, "  Run 1 " becomes "Run 1" and a blank title becomes the default. A longer
         * title keeps only its first 64 characters.
         */
        val noteTitle = title.trim().ifBlank { "点击器录制" }.take(64)
        val payload = ExploreSchemaCodec.createRecording(
            actions = steps,
            title = noteTitle,
            packageName = resolvedAppPackage,
            source = "recording",
        )
        val content = ExploreSchemaCodec.toJsonString(payload).getOrThrow()
        // 校验导出的序列 JSON，得到可入库的草稿
        val parsed = DraftValidator.validateDraft(content) { true }.getOrThrow()
        /**
         * The step count in the summary comes from payload.stepCount, not from steps.size.
         */
        val summary = "由点击器录制导出：${payload.stepCount} 步（零 LLM 生成；坐标与手势步骤不导出）。"
        /**
         * Creating, parsing and saving the draft run in this order, and each step uses the id of
         * the note created here.
         */
        val note = noteRepository.createNote(resolvedAppPackage, noteTitle, summary, emptyList(), "user_upload")
        noteRepository.parseNote(note.id)
        val sequenceId = noteRepository.saveDraftNote(
            note.id,
            parsed,
            "clicker_recording_export",
            "p4_export_v1",
            0L,
            0L,
            0,
            "recording_import",
        )
        /**
         * riskCount is the number of risky steps the validator reported for the parsed draft.
         */
        ExportedNote(
            noteId = note.id,
            stepCount = payload.stepCount,
            riskCount = parsed.riskySteps.size,
            sequenceId = sequenceId,
            title = noteTitle,
        )
    }
}
