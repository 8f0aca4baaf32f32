package com.garroro.app.data.explore

import android.net.Uri
import android.util.Log
import app.di.InjectedApplication
import com.google.gson.Gson
import java.util.UUID

/**
 * Notes uploaded to the explorer (rows of explorer_notes) with their imported screenshots, and the
 * steps of the draft sequences parsed from them.
 */
class ExplorerNoteRepository(
    val context: InjectedApplication,
    val noteDao: ExplorerDao,
    val imageStore: ExplorerImageStore,
) {
    private val gson = Gson()

    /**
     * Creates a RAW note for [knowledgePackPath] (the target app package): the images are copied
     * into the note's folder first (at most 9), then the row is written. [ocrText] is kept as its
     * non-blank lines.
     */
    suspend fun createNote(
        knowledgePackPath: String,
        title: String = "",
        body: String,
        imageUris: List<Uri>,
        source: String = "user_upload",
        ocrText: String? = null,
    ): ExplorerNoteEntity {
        val noteId = UUID.randomUUID().toString()
        val refs = if (imageUris.isEmpty()) ArrayList() else imageStore.importImages(noteId, 0, imageUris).refs
        val ocrLines = ocrText?.lines()?.map { it.trim() }?.filter { it.isNotEmpty() }
        val now = System.currentTimeMillis()
        val note = ExplorerNoteEntity(
            noteId, knowledgePackPath, title, body, gson.toJson(refs),
            ocrLines?.takeIf { it.isNotEmpty() }?.let { gson.toJson(it) },
            source, "RAW", null, null, now, now,
        )
        noteDao.upsertNote(note)
        return note
    }

    /** The steps of draft sequence [sequenceId], in order. */
    suspend fun loadSteps(sequenceId: String): List<ExplorerStepEntity> = noteDao.stepsForSequence(sequenceId)

    /** Moves note [noteId] into PARSING (clearing an earlier failure reason). */
    suspend fun parseNote(noteId: String) {
        setStatus(noteId, "PARSING", null, null)
    }

    /** The model rejected the note: FAILED with [reason]. */
    suspend fun markFailed(noteId: String, reason: String) {
        setStatus(noteId, "FAILED", null, reason)
    }

    /** OCR, transport or an unexpected error: NETWORK_FAILED with [reason] (may be retried). */
    suspend fun markNetworkFailed(noteId: String, reason: String) {
        setStatus(noteId, "NETWORK_FAILED", null, reason)
    }

    /**
     * Writes [draft] as a DRAFT sequence of the note with its steps, and marks the note PARSED
     * pointing at it. Returns the new sequence id.
     */
    suspend fun saveDraftNote(
        noteId: String,
        draft: DraftValidator.ValidatedDraft,
        model: String,
        responseId: String?,
        tokensIn: Long,
        tokensOut: Long,
        llmCallCount: Int,
        parseRun: String,
    ): String {
        val seqId = UUID.randomUUID().toString()
        val now = System.currentTimeMillis()
        noteDao.insertSequence(
            ExplorerSequenceEntity(
                seqId, draft.appPackage, noteId, parseRun, draft.title, 1, "DRAFT",
                draft.normalizedStepsJson, draft.terminalAssertionJson, draft.entryActivity,
                null, null, null, null, null, tokensIn, tokensOut, llmCallCount, null, now, now,
            )
        )
        for (step in draft.steps) {
            val hint = if (step.locatorKind == null) null else gson.toJson(
                mapOf("kind" to step.locatorKind, "value" to step.locatorValue, "fuzziness" to step.fuzziness)
            )
            val effect = if (step.expectEffectKind == null) null else gson.toJson(
                mapOf("kind" to step.expectEffectKind, "value" to step.expectEffectValue)
            )
            noteDao.insertStep(
                ExplorerStepEntity(
                    seqId, step.ord, step.actionType, hint, step.inputText, step.expectedPkg,
                    step.expectedActivity, effect, "PENDING", null, 0, step.riskFlag, step.riskReason,
                )
            )
        }
        Log.i("ExplorerNoteRepo", "draft saved note=$noteId seq=$seqId model=$model response=$responseId")
        setStatus(noteId, "PARSED", seqId, null)
        return seqId
    }

    /** The note [noteId]; throws when it does not exist. */
    suspend fun requireNote(noteId: String): ExplorerNoteEntity =
        noteDao.getNoteById(noteId) ?: throw IllegalStateException("笔记不存在：$noteId")

    /** Same as [parseNote] (the name the note-parse frames call). */
    suspend fun markParsing(noteId: String) = parseNote(noteId)

    /** Same as [loadSteps]. */
    suspend fun listSteps(sequenceId: String): List<ExplorerStepEntity> = loadSteps(sequenceId)

    /** Same as [saveDraftNote]. */
    suspend fun saveDraft(
        noteId: String,
        draft: DraftValidator.ValidatedDraft,
        model: String,
        responseId: String?,
        tokensIn: Long,
        tokensOut: Long,
        llmCallCount: Int,
        parseRun: String,
    ): String = saveDraftNote(noteId, draft, model, responseId, tokensIn, tokensOut, llmCallCount, parseRun)

    /**
     * Edits note [noteId] for a new parse: its body becomes [body], its images are replaced by
     * [imageUris] when given (else kept), and it goes back to RAW without a draft or failure.
     */
    suspend fun resetNote(noteId: String, body: String, imageUris: List<Uri>?) {
        val n = noteDao.getNoteById(noteId) ?: throw IllegalStateException("笔记不存在：$noteId")
        val refs = imageUris?.let { gson.toJson(imageStore.importImages(noteId, 0, it).refs) } ?: n.imageRefsJson
        noteDao.upsertNote(
            ExplorerNoteEntity(
                n.id, n.appPackage, n.title, body, refs, n.ocrTextJson, n.source,
                "RAW", null, null, n.createdAt, System.currentTimeMillis(),
            )
        )
    }

    private suspend fun setStatus(noteId: String, status: String, seqDraftId: String?, reason: String?) {
        val n = noteDao.getNoteById(noteId) ?: throw IllegalStateException("笔记不存在：$noteId")
        noteDao.upsertNote(
            ExplorerNoteEntity(
                n.id, n.appPackage, n.title, n.bodyText, n.imageRefsJson, n.ocrTextJson, n.source,
                status, seqDraftId ?: n.seqDraftId, reason, n.createdAt, System.currentTimeMillis(),
            )
        )
    }
}

/** The note-parse names of the explorer DAO queries. */
suspend fun ExplorerDao.findNote(noteId: String): ExplorerNoteEntity? = getNoteById(noteId)

suspend fun ExplorerDao.notesByPackage(appPackage: String): List<ExplorerNoteEntity> = getNotesByApp(appPackage)

suspend fun ExplorerDao.functionCardsByPackage(appPackage: String): List<ExplorerFunctionCardEntity> =
    getRankedFunctionCardsByApp(appPackage)

suspend fun ExplorerDao.assetsByPackage(appPackage: String): List<ExplorerAssetEntity> = getAssetsByApp(appPackage)

suspend fun ExplorerDao.cardsByPackage(appPackage: String): List<ExplorerFunctionCardEntity> = cardsForPackage(appPackage)

/** Stores the OCR lines (JSON) read from note [noteId]'s images. */
suspend fun ExplorerDao.updateOcrText(noteId: String, ocrJson: String, now: Long) {
    val n = getNoteById(noteId) ?: return
    upsertNote(
        ExplorerNoteEntity(
            n.id, n.appPackage, n.title, n.bodyText, n.imageRefsJson, ocrJson, n.source, n.status,
            n.seqDraftId, n.failureReason, n.createdAt, now,
        )
    )
}

/** A note's id under the name the note callers use. */
val ExplorerNoteEntity.noteId: String get() = id
