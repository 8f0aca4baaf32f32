package com.garroro.app.data.explore

/**
 * 探索记忆 DAO。
 */
interface ExplorerDao {
    suspend fun getSequencesByNoteId(noteId: String): List<ExplorerSequenceEntity>

    suspend fun getControlsByApp(appPackage: String): List<ExplorerScreenControlEntity>

    suspend fun findPendingProposal(targetType: String, targetId: String, type: String): ExplorerChangeProposalEntity?

    suspend fun countNotesByApp(appPackage: String): Int

    suspend fun getRecentScreensByApp(appPackage: String): List<ExplorerScreenEntity>

    suspend fun getLatestVerifyRun(seqId: String): List<ExplorerVerifyRunEntity>

    suspend fun sumAttributionCallsSince(since: Long): Int

    suspend fun deleteByKey(key: String)

    suspend fun countInterpretedScreens(appPackage: String): Int

    suspend fun updateTimestamp(id: String, time: Long)

    suspend fun getActiveScreenTexts(screenId: String): List<ExplorerScreenTextEntity>

    suspend fun updateVerifyTimes(id: String, time: Long, lastTime: Long?)

    suspend fun cardsForPackage(appPackage: String): List<ExplorerFunctionCardEntity>

    suspend fun deleteByKeys(first: String, second: String)

    suspend fun updateStatus(id: String, count: Int, status: String, detail: String)

    suspend fun updateScreenStatus(id: String, status: String, updatedAt: Long)

    suspend fun updateRuleTimestamp(id: String, time: Long)

    suspend fun recordAttempt(id: String, result: String, attempts: Int, time: Long)

    suspend fun getRankedFunctionCardsByApp(appPackage: String): List<ExplorerFunctionCardEntity>

    suspend fun markStale(id: String, time: Long)

    suspend fun deleteScreenControls(id: String, time: Long)

    suspend fun getTemplatedScreens(appPackage: String): List<ExplorerScreenEntity>

    suspend fun getRecentScreens(): List<ExplorerScreenEntity>

    suspend fun screenControlCounts(): List<ScreenControlCount>

    suspend fun countVerifiedSequences(): Int

    suspend fun getNotesByApp(appPackage: String): List<ExplorerNoteEntity>

    suspend fun countPages(appPackage: String): Int

    suspend fun upsertControl(control: ExplorerScreenControlEntity)

    suspend fun insertVariant(createdAt: Long, updatedAt: Long, id: String, screenId: String, index: Int, capturedAt: Long, code: Int?, count: Int, status: String, detail: String)

    suspend fun upsertFunctionCard(card: ExplorerFunctionCardEntity)

    suspend fun getOldestActiveVariantIds(appPackage: String, limit: Int): List<String>

    suspend fun updateVariant(id: String, value: String, time: Long)

    suspend fun updateSequenceStatus(id: String, status: String, time: Long)

    suspend fun updateAnnotationValue(id: String, targetType: String, targetId: String, value: String, time: Long)

    suspend fun findScreenByKey(appPackage: String, screenKey: String): ExplorerScreenEntity?

    suspend fun countValuableScreens(appPackage: String): Int

    suspend fun screensForPackage(appPackage: String): List<ExplorerScreenEntity>

    suspend fun getScriptAssetById(id: String): ExplorerScriptAssetEntity?

    suspend fun archive(id: String, time: Long)

    suspend fun updateDescription(id: String, description: String, time: Long)

    suspend fun stepsForSequence(sequenceId: String): List<ExplorerStepEntity>

    suspend fun countActiveVariants(appPackage: String): Int

    suspend fun updateVariantStatus(id: String, count: Int, status: String)

    suspend fun getScriptAssetsByApp(appPackage: String): List<ExplorerScriptAssetEntity>

    suspend fun deleteFunctionCards(appPackage: String)

    suspend fun updateControlRole(id: String, role: String, time: Long)

    suspend fun getAnnotationsByScreen(screenId: String): List<ExplorerScreenAnnotationEntity>

    suspend fun getActiveVariantsByScreen(screenId: String): List<ExplorerScreenVariantEntity>

    suspend fun getOldestPopupRuleIds(limit: Int): List<String>

    suspend fun sequencesForPackage(appPackage: String): List<ExplorerSequenceEntity>

    suspend fun getFailureEventsByApp(appPackage: String): List<ExplorerFailureEventEntity>

    suspend fun upsertScreen(screen: ExplorerScreenEntity)

    suspend fun insertVerifyRun(run: ExplorerVerifyRunEntity): Long

    suspend fun deleteScreenTexts(screenId: String)

    suspend fun markSequenceStatus(id: String, time: Long)

    suspend fun updateUserSource(id: String, source: String, value: String)

    suspend fun upsertAnnotation(annotation: ExplorerScreenAnnotationEntity)

    suspend fun getAllScreens(): List<ExplorerScreenEntity>

    suspend fun getProposalById(id: String): ExplorerChangeProposalEntity?

    suspend fun updateLastVerified(id: String, time: Long)

    suspend fun findAsset(appPackage: String, kind: String, value: String): ExplorerAssetEntity?

    suspend fun deleteSequence(id: String, time: Long)

    suspend fun upsertNote(note: ExplorerNoteEntity)

    suspend fun getRecentScriptAssets(): List<ExplorerScriptAssetEntity>

    suspend fun updateSequence(id: String, value: String, time: Long)

    suspend fun findVariantByFingerprint(screenId: String, fingerprint: String): ExplorerScreenVariantEntity?

    suspend fun updateStepResult(id: String, result: String, time: Long, duration: Long?, code: Int?)

    suspend fun updateFunctionCardStats(id: String, stats: String?, time: Long)

    suspend fun searchScreenIdsByControl(appPackage: String, keyword: String, limit: Int): List<String>

    suspend fun insertPopupRule(rule: ExplorerPopupRuleEntity)

    suspend fun updateScreenAnnotation(id: String, value: String, time: Long)

    suspend fun getScreenTexts(screenId: String): List<ExplorerScreenTextEntity>

    suspend fun upsertAsset(asset: ExplorerAssetEntity)

    suspend fun getTopFunctionCards(): List<ExplorerFunctionCardEntity>

    suspend fun updateVariantFingerprint(id: String, fingerprint: String, time: Long)

    suspend fun updateAssetStatus(id: String, count: Int, status: String)

    suspend fun upsertScriptAssets(list: java.util.ArrayList<ExplorerScriptAssetEntity>)

    suspend fun deleteControlsByScreen(appPackage: String, screenId: String)

    suspend fun insertStep(step: ExplorerStepEntity)

    suspend fun updateStepOrder(id: String, screenId: String, actionType: String, ord: Int, time: Long)

    suspend fun countSkills(appPackage: String): Int


    suspend fun countRoutes(appPackage: String): Int

    suspend fun findInterpretedAnnotation(screenId: String, targetType: String, targetId: String): ExplorerScreenAnnotationEntity?

    suspend fun getScreensByArriveSequence(seqId: String): List<ExplorerScreenEntity>

    suspend fun insertSequence(sequence: ExplorerSequenceEntity)

    suspend fun countSkillsByStatus(appPackage: String, status: String): Int

    suspend fun getNoteById(id: String): ExplorerNoteEntity?

    suspend fun updateAssetSeen(id: String, value: String, time: Long)

    suspend fun updateScreenControl(id: String, role: String, anchor: String, uiProps: String, time: Long)

    suspend fun getRecentNotes(): List<ExplorerNoteEntity>

    suspend fun getPendingProposals(): List<ExplorerChangeProposalEntity>

    suspend fun getSlotAnnotationsByApp(appPackage: String): List<ExplorerScreenAnnotationEntity>

    suspend fun insertProposal(proposal: ExplorerChangeProposalEntity)

    suspend fun upsertVariant(variant: ExplorerScreenVariantEntity)

    suspend fun getSequenceCoverage(appPackage: String): List<SeqEvidenceCount>

    suspend fun updateNoteFields(id: String, title: String, content: String, tags: String, time: Long)

    suspend fun getUnverifiedSequenceIds(appPackage: String): List<String>

    suspend fun getScreenById(id: String): ExplorerScreenEntity?

    suspend fun findPopupRule(appPackage: String, fingerprint: String): ExplorerPopupRuleEntity?

    suspend fun getLatestVerifiedSequence(appPackage: String?): List<ExplorerSequenceEntity>

    suspend fun insertScreenTexts(list: List<ExplorerScreenTextEntity>)

    suspend fun insertAssetRecord(id: String, appPackage: String?, name: String?, content: String?, enabled: Boolean, count: Int, priority: Int, time: Long, source: String, version: Int, verified: Boolean, status: String?, note: String?, useCount: Int)

    suspend fun getControlsByScreen(screenId: String): List<ExplorerScreenControlEntity>

    suspend fun getAssetsByApp(appPackage: String): List<ExplorerAssetEntity>

    suspend fun deleteScreenAnnotations(screenId: String)

    suspend fun updateScreenAnnotationValue(id: String, screenId: String, targetType: String, targetId: String, value: String, time: Long)

    suspend fun insertFailureEvent(event: ExplorerFailureEventEntity)

    suspend fun countControlsByApp(appPackage: String): Int

    suspend fun deleteVariantsByScreen(screenId: String)

    suspend fun deleteControlsBySequence(id: String, time: Long)

    suspend fun getFailureEventById(id: String): ExplorerFailureEventEntity?

    suspend fun updateStepScreen(id: String, screenId: String, time: Long)

    suspend fun countPopupRules(): Int

    suspend fun deletePopupRules(ids: List<String>)

    suspend fun getSequenceById(id: String): ExplorerSequenceEntity?

    suspend fun getUsableScriptAssets(appPackage: String): List<ExplorerScriptAssetEntity>

    suspend fun deleteChangeProposals(id: String)

    suspend fun countTextInputSteps(sequenceId: String): Int

    suspend fun upsertScriptAsset(asset: ExplorerScriptAssetEntity)

    suspend fun deleteFunctionCardsBySequence(id: String, time: Long)

    suspend fun markSensitive(id: String, now: Long)

    suspend fun deleteScreen(id: String)

    suspend fun recordAttribution(id: String, verdict: String, attributionJson: String?, calls: Int, now: Long)

    suspend fun insertSkillArtifact(artifact: SkillArtifactIndex)

    suspend fun countSkillPacks(packageName: String): Int
}
