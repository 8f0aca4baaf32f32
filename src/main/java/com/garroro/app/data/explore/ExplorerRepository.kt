package com.garroro.app.data.explore

import androidx.room.CoroutinesRoom
import androidx.room.withTransaction
import androidx.sqlite.db.SimpleSQLiteQuery
import com.garroro.app.domain.model.ActionType
import com.garroro.app.data.local.AppDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads and writes the explorer_* tables of [AppDatabase] for the explore stores and the agent's
 * explore tools, through the explore [ExplorerDao]. Every value goes to SQLite as a bound parameter.
 */
class ExplorerRepository(private val database: AppDatabase) {

    private val dao: ExplorerDao get() = database.explorerScreenDao()

    private suspend fun write(sql: String, args: Array<Any?>) {
        withContext(Dispatchers.IO) {
            database.runInTransaction {
                database.compileStatement(sql).use { statement ->
                    SimpleSQLiteQuery.bind(statement, args)
                    statement.executeUpdateDelete()
                }
            }
        }
    }

    // Script assets

    suspend fun listByAppPackage(appPackage: String): List<ExplorerScriptAssetEntity> = dao.getScriptAssetsByApp(appPackage)

    suspend fun findById(id: String): ExplorerScriptAssetEntity? = dao.getScriptAssetById(id)

    suspend fun upsert(entity: ExplorerScriptAssetEntity) = dao.upsertScriptAsset(entity)

    suspend fun archive(id: String, now: Long) = dao.archive(id, now)

    suspend fun updateProvenance(id: String, provenanceJson: String, now: Long) {
        write("UPDATE explorer_script_assets SET provenanceJson = ?, updatedAt = ? WHERE id = ?", arrayOf(provenanceJson, now, id))
    }

    /** A deploy counts as a use of the asset (useCount, lastUsedAt). */
    suspend fun markDeployed(id: String, now: Long) = dao.updateTimestamp(id, now)

    suspend fun allScriptAssets(): List<ExplorerScriptAssetEntity> = dao.getRecentScriptAssets()

    suspend fun scriptAssetsForApp(appPackage: String): List<ExplorerScriptAssetEntity> = listByAppPackage(appPackage)

    // Popup rules

    suspend fun insertRule(rule: ExplorerPopupRuleEntity) = dao.insertPopupRule(rule)

    suspend fun countRules(): Int = dao.countPopupRules()

    suspend fun oldestRuleIds(limit: Int): List<String> = dao.getOldestPopupRuleIds(limit)

    suspend fun deleteRules(ids: List<String>) = dao.deletePopupRules(ids)

    suspend fun findByFingerprint(appPackage: String, fingerprint: String): ExplorerPopupRuleEntity? =
        dao.findPopupRule(appPackage, fingerprint)

    /** Counts one more hit of the rule [id] at [now]. */
    suspend fun updateLastSeen(id: String, now: Long) = dao.updateRuleTimestamp(id, now)

    // Counts

    suspend fun countNotes(appPackage: String): Int = dao.countNotesByApp(appPackage)

    suspend fun countScreens(appPackage: String): Int = dao.countPages(appPackage)

    suspend fun countFunctionCards(appPackage: String): Int = dao.countSkills(appPackage)

    suspend fun countSequences(appPackage: String, status: String): Int = dao.countSkillsByStatus(appPackage, status)

    suspend fun countAllVerifiedSequences(): Int = dao.countVerifiedSequences()

    // Function cards, screens and their controls

    suspend fun functionCardsForApp(appPackage: String): List<ExplorerFunctionCardEntity> = dao.cardsForPackage(appPackage)

    suspend fun allFunctionCards(): List<ExplorerFunctionCardEntity> = dao.getTopFunctionCards()

    suspend fun screensForApp(appPackage: String): List<ExplorerScreenEntity> = dao.screensForPackage(appPackage)

    suspend fun allScreens(): List<ExplorerScreenEntity> = dao.getRecentScreens()

    suspend fun screensForSequence(sequenceId: String): List<ExplorerScreenEntity> = dao.getScreensByArriveSequence(sequenceId)

    /** Ids of the app's screens with a control whose role, purpose, anchor or UI props hold the keyword. */
    suspend fun searchScreenIds(appPackage: String, keyword: String, limit: Int): List<String> =
        dao.searchScreenIdsByControl(appPackage, keyword, limit)

    suspend fun controlsForScreen(screenId: String): List<ExplorerScreenControlEntity> = dao.getControlsByScreen(screenId)

    // Notes, sequences, steps and verify runs

    suspend fun notesForApp(appPackage: String): List<ExplorerNoteEntity> = dao.getNotesByApp(appPackage)

    suspend fun allNotes(): List<ExplorerNoteEntity> = dao.getRecentNotes()

    suspend fun getNote(id: String): ExplorerNoteEntity? = dao.getNoteById(id)

    suspend fun sequencesForNote(noteId: String): List<ExplorerSequenceEntity> = dao.getSequencesByNoteId(noteId)

    suspend fun getSequence(id: String): ExplorerSequenceEntity? = dao.getSequenceById(id)

    suspend fun stepsForSequence(sequenceId: String): List<ExplorerStepEntity> = dao.stepsForSequence(sequenceId)

    suspend fun sequencesForApp(appPackage: String): List<ExplorerSequenceEntity> = dao.sequencesForPackage(appPackage)

    /** Writes [sequence] and its [steps] in one transaction. */
    suspend fun insertSequence(sequence: ExplorerSequenceEntity, steps: List<ExplorerStepEntity>) =
        database.withTransaction {
            dao.insertSequence(sequence)
            steps.forEach { dao.insertStep(it) }
        }

    suspend fun upsertFunctionCard(card: ExplorerFunctionCardEntity) = dao.upsertFunctionCard(card)

    /** The sequence's newest verify run, as a list of at most one. */
    suspend fun verifyRunsForSequence(sequenceId: String): List<ExplorerVerifyRunEntity> = dao.getLatestVerifyRun(sequenceId)

    suspend fun insertFailureEvent(event: ExplorerFailureEventEntity) = dao.insertFailureEvent(event)

    /** An app's sequences, its steps and controls, as the version check reads them. */
    suspend fun listSequences(appPackage: String) = dao.sequencesForPackage(appPackage)

    suspend fun listSteps(sequenceId: String) = dao.stepsForSequence(sequenceId)

    suspend fun listControlNodes(appPackage: String) = dao.getControlsByApp(appPackage)

    suspend fun findFailureEvent(id: String): ExplorerFailureEventEntity? = dao.getFailureEventById(id)

    // Run parameters: the text-input steps of a sequence

    /** A step of a sequence; [done] when it is a text-input step, whose text can be filled in before a run. */
    data class StepParam(val ord: Int, val done: Boolean, val value: String?)

    suspend fun loadParams(sequenceId: String): List<StepParam> =
        stepsForSequence(sequenceId).map { StepParam(it.ord, it.actionType == ActionType.TEXT_INPUT, it.inputText) }

    suspend fun saveParam(sequenceId: String, ord: Int, value: String) {
        CoroutinesRoom.execute(database, true, UpdateNullableKeyCallable(dao as ExplorerDaoImpl, value, sequenceId, ord))
    }

    // Verified knowledge (a passing verify run)

    suspend fun markSequenceVerified(id: String, now: Long) =
        write("UPDATE explorer_sequences SET status = 'VERIFIED', lastVerifiedAt = ?, updatedAt = ? WHERE id = ?", arrayOf(now, now, id))

    suspend fun markFunctionCardVerified(id: String, now: Long) =
        write("UPDATE explorer_function_cards SET status = 'VERIFIED', lastVerifiedAt = ?, updatedAt = ? WHERE id = ?", arrayOf(now, now, id))

    suspend fun markScreenVerified(id: String, now: Long) = dao.updateScreenStatus(id, "VERIFIED", now)

    // Crawl observations (ScreenCrawler)

    suspend fun findScreen(appPackage: String, screenKey: String): ExplorerScreenEntity? = dao.findScreenByKey(appPackage, screenKey)

    suspend fun insertScreen(screen: ExplorerScreenEntity) = dao.upsertScreen(screen)

    suspend fun updateScreenSeen(
        id: String, activity: String?, versionFingerprint: String?, deviceFingerprint: String?, lowValue: Boolean,
        width: Int, height: Int, seenAt: Long, kind: String, dynamicZones: Int, snapshotStable: Boolean,
        template: String?, templateSig: String?, templateInstanceCount: Int,
    ) = dao.insertAssetRecord(
        id, activity, versionFingerprint, deviceFingerprint, lowValue, width, height, seenAt, kind, dynamicZones,
        snapshotStable, template, templateSig, templateInstanceCount,
    )

    suspend fun markScreenSensitive(id: String, now: Long) = dao.markSensitive(id, now)

    suspend fun updateScreenLayout(id: String, skeletonJson: String, now: Long) =
        write("UPDATE explorer_screens SET skeletonJson = ?, updatedAt = ? WHERE id = ?", arrayOf(skeletonJson, now, id))

    suspend fun insertEvent(event: ExplorerFailureEventEntity) = dao.insertFailureEvent(event)

    suspend fun eventsForApp(appPackage: String): List<ExplorerFailureEventEntity> = dao.getFailureEventsByApp(appPackage)

    suspend fun findVariant(screenId: String, fingerprint: String): ExplorerScreenVariantEntity? =
        dao.findVariantByFingerprint(screenId, fingerprint)

    suspend fun variantsForScreen(screenId: String): List<ExplorerScreenVariantEntity> = dao.getActiveVariantsByScreen(screenId)

    suspend fun setVariantStatus(id: String, status: String) =
        write("UPDATE explorer_screen_variants SET status = ? WHERE id = ?", arrayOf(status, id))

    suspend fun insertVariant(variant: ExplorerScreenVariantEntity) = dao.upsertVariant(variant)

    suspend fun countActiveVariants(appPackage: String): Int = dao.countActiveVariants(appPackage)

    suspend fun oldestVariantIds(appPackage: String, limit: Int): List<String> = dao.getOldestActiveVariantIds(appPackage, limit)

    suspend fun insertControl(control: ExplorerScreenControlEntity) = dao.upsertControl(control)

    suspend fun updateControlHistory(id: String, stateHistoryJson: String, now: Long) =
        write("UPDATE explorer_screen_controls SET stateHistoryJson = ?, updatedAt = ? WHERE id = ?", arrayOf(stateHistoryJson, now, id))

    suspend fun textSlotsForScreen(screenId: String): List<ExplorerScreenTextEntity> = dao.getScreenTexts(screenId)

    suspend fun markTextSlotsAbsent(screenId: String, now: Long) {
        CoroutinesRoom.execute(database, true, BindLongAndStringCallableAlt(dao as ExplorerDaoImpl, now, screenId))
    }

    suspend fun upsertTextSlot(slot: ExplorerScreenTextEntity) = dao.insertScreenTexts(listOf(slot))

    suspend fun upsertSlotRole(role: ExplorerScreenAnnotationEntity) = dao.upsertAnnotation(role)

    suspend fun slotAnnotationsForApp(appPackage: String): List<ExplorerScreenAnnotationEntity> = dao.getSlotAnnotationsByApp(appPackage)
}
