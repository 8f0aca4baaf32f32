package com.garroro.app.data.explore

import android.database.Cursor
import androidx.sqlite.db.SimpleSQLiteQuery
import com.garroro.app.data.local.AppDatabase
import com.garroro.app.domain.model.ActionType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads and writes the explorer_* tables of [AppDatabase] for the explore stores and the agent's
 * explore tools. Every value goes to SQLite as a bound parameter.
 */
class ExplorerRepository(private val database: AppDatabase) {

    private suspend fun <T> rows(sql: String, args: Array<Any?>, read: (Cursor) -> T): List<T> =
        withContext(Dispatchers.IO) {
            database.query(SimpleSQLiteQuery(sql, args), null).use { cursor ->
                val list = ArrayList<T>(cursor.count)
                while (cursor.moveToNext()) list.add(read(cursor))
                list
            }
        }

    private suspend fun write(sql: String, args: Array<Any?>) {
        withContext(Dispatchers.IO) {
            database.runInTransaction {
                val statement = database.compileStatement(sql)
                SimpleSQLiteQuery.bind(statement, args)
                statement.executeUpdateDelete()
            }
        }
    }

    // Script assets

    suspend fun listByAppPackage(appPackage: String): List<ExplorerScriptAssetEntity> =
        rows("SELECT * FROM explorer_script_assets WHERE appPackage = ? ORDER BY updatedAt DESC", arrayOf(appPackage), ::scriptAsset)

    suspend fun findById(id: String): ExplorerScriptAssetEntity? =
        rows("SELECT * FROM explorer_script_assets WHERE id = ? LIMIT 1", arrayOf(id), ::scriptAsset).firstOrNull()

    suspend fun upsert(entity: ExplorerScriptAssetEntity) {
        write(
            "INSERT OR REPLACE INTO `explorer_script_assets` (`id`,`appPackage`,`name`,`summary`,`codeText`,`codeSha256`,`source`,`versionFingerprint`,`deviceFingerprint`,`useCount`,`lastUsedAt`,`status`,`provenanceJson`,`createdAt`,`updatedAt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)",
            arrayOf(
                entity.id, entity.appPackage, entity.name, entity.summary, entity.codeText, entity.codeSha256,
                entity.source, entity.versionFingerprint, entity.deviceFingerprint, entity.useCount, entity.lastUsedAt,
                entity.status, entity.provenanceJson, entity.createdAt, entity.updatedAt
            )
        )
    }

    suspend fun archive(id: String, now: Long) {
        write("UPDATE explorer_script_assets SET status = ?, updatedAt = ? WHERE id = ?", arrayOf("ARCHIVED", now, id))
    }

    suspend fun updateProvenance(id: String, provenanceJson: String, now: Long) {
        write("UPDATE explorer_script_assets SET provenanceJson = ?, updatedAt = ? WHERE id = ?", arrayOf(provenanceJson, now, id))
    }

    /** A deploy counts as a use of the asset. */
    suspend fun markDeployed(id: String, now: Long) {
        write(
            "UPDATE explorer_script_assets SET useCount = useCount + 1, lastUsedAt = ?, updatedAt = ? WHERE id = ?",
            arrayOf(now, now, id)
        )
    }

    suspend fun allScriptAssets(): List<ExplorerScriptAssetEntity> =
        rows("SELECT * FROM explorer_script_assets ORDER BY updatedAt DESC LIMIT ?", arrayOf(200), ::scriptAsset)

    suspend fun scriptAssetsForApp(appPackage: String): List<ExplorerScriptAssetEntity> = listByAppPackage(appPackage)

    // Counts

    private suspend fun count(sql: String, args: Array<Any?>): Int = rows(sql, args) { it.getInt(0) }.firstOrNull() ?: 0

    suspend fun countNotes(appPackage: String): Int =
        count("SELECT COUNT(*) FROM explorer_notes WHERE appPackage = ?", arrayOf(appPackage))

    suspend fun countScreens(appPackage: String): Int =
        count("SELECT COUNT(*) FROM explorer_screens WHERE appPackage = ?", arrayOf(appPackage))

    suspend fun countFunctionCards(appPackage: String): Int =
        count("SELECT COUNT(*) FROM explorer_function_cards WHERE appPackage = ?", arrayOf(appPackage))

    suspend fun countSequences(appPackage: String, status: String): Int =
        count("SELECT COUNT(*) FROM explorer_sequences WHERE appPackage = ? AND status = ?", arrayOf(appPackage, status))

    suspend fun countAllVerifiedSequences(): Int =
        count("SELECT COUNT(*) FROM explorer_sequences WHERE status = ?", arrayOf("VERIFIED"))

    // Function cards, screens and their controls

    suspend fun functionCardsForApp(appPackage: String): List<ExplorerFunctionCardEntity> =
        rows("SELECT * FROM explorer_function_cards WHERE appPackage = ? ORDER BY useCount DESC, updatedAt DESC", arrayOf(appPackage), ::functionCard)

    suspend fun allFunctionCards(): List<ExplorerFunctionCardEntity> =
        rows("SELECT * FROM explorer_function_cards ORDER BY useCount DESC, updatedAt DESC LIMIT ?", arrayOf(200), ::functionCard)

    suspend fun screensForApp(appPackage: String): List<ExplorerScreenEntity> =
        rows("SELECT * FROM explorer_screens WHERE appPackage = ?", arrayOf(appPackage), ::screen)

    suspend fun allScreens(): List<ExplorerScreenEntity> =
        rows("SELECT * FROM explorer_screens ORDER BY updatedAt DESC LIMIT ?", arrayOf(200), ::screen)

    suspend fun screensForSequence(sequenceId: String): List<ExplorerScreenEntity> =
        rows("SELECT * FROM explorer_screens WHERE arriveSeqId = ? ORDER BY updatedAt DESC", arrayOf(sequenceId), ::screen)

    /** Ids of the app's screens with a control whose role, purpose, anchor or UI props hold the keyword. */
    suspend fun searchScreenIds(appPackage: String, keyword: String, limit: Int): List<String> =
        rows(
            "SELECT DISTINCT screenId FROM explorer_screen_controls WHERE appPackage = ? AND (role LIKE '%' || ? || '%' OR purposeText LIKE '%' || ? || '%' OR anchorJson LIKE '%' || ? || '%' OR uiPropsJson LIKE '%' || ? || '%') LIMIT ?",
            arrayOf(appPackage, keyword, keyword, keyword, keyword, limit)
        ) { it.getString(0) }

    suspend fun controlsForScreen(screenId: String): List<ExplorerScreenControlEntity> =
        rows("SELECT * FROM explorer_screen_controls WHERE screenId = ? ORDER BY createdAt ASC", arrayOf(screenId), ::control)

    // Notes, sequences, steps and verify runs

    suspend fun notesForApp(appPackage: String): List<ExplorerNoteEntity> =
        rows("SELECT * FROM explorer_notes WHERE appPackage = ? ORDER BY createdAt DESC", arrayOf(appPackage), ::note)

    suspend fun allNotes(): List<ExplorerNoteEntity> =
        rows("SELECT * FROM explorer_notes ORDER BY updatedAt DESC LIMIT ?", arrayOf(200), ::note)

    suspend fun getNote(id: String): ExplorerNoteEntity? =
        rows("SELECT * FROM explorer_notes WHERE id = ? LIMIT 1", arrayOf(id), ::note).firstOrNull()

    suspend fun sequencesForNote(noteId: String): List<ExplorerSequenceEntity> =
        rows("SELECT * FROM explorer_sequences WHERE noteId = ? ORDER BY version DESC", arrayOf(noteId), ::sequence)

    suspend fun getSequence(id: String): ExplorerSequenceEntity? =
        rows("SELECT * FROM explorer_sequences WHERE id = ? LIMIT 1", arrayOf(id), ::sequence).firstOrNull()

    suspend fun stepsForSequence(sequenceId: String): List<ExplorerStepEntity> =
        rows("SELECT * FROM explorer_steps WHERE sequenceId = ? ORDER BY ord ASC", arrayOf(sequenceId), ::step)

    /** Newest run first; a limit of -1 lists them all. */
    suspend fun verifyRunsForSequence(sequenceId: String, limit: Int = -1): List<ExplorerVerifyRunEntity> =
        rows("SELECT * FROM explorer_verify_runs WHERE seqId = ? ORDER BY startedAt DESC LIMIT ?", arrayOf(sequenceId, limit), ::verifyRun)

    private fun functionCard(c: Cursor) = ExplorerFunctionCardEntity(
        id = c.str("id"),
        appPackage = c.str("appPackage"),
        name = c.str("name"),
        description = c.str("description"),
        arriveSeqId = c.strOrNull("arriveSeqId"),
        arriveFromStep = c.intOrNull("arriveFromStep"),
        arriveToStep = c.intOrNull("arriveToStep"),
        entryActivity = c.strOrNull("entryActivity"),
        lastVerifiedAt = c.longOrNull("lastVerifiedAt"),
        useCount = c.int("useCount"),
        createdAt = c.long("createdAt"),
        updatedAt = c.long("updatedAt"),
        source = c.strOrNull("source"),
        status = c.strOrNull("status"),
        userRating = c.strOrNull("userRating"),
        capabilityKey = c.strOrNull("capabilityKey"),
        capabilityName = c.strOrNull("capabilityName"),
        capturedAt = c.long("capturedAt"),
        appVersionCode = c.longOrNull("appVersionCode")
    )

    private fun screen(c: Cursor) = ExplorerScreenEntity(
        id = c.str("id"),
        appPackage = c.str("appPackage"),
        screenKey = c.str("screenKey"),
        title = c.str("title"),
        description = c.strOrNull("description"),
        activity = c.strOrNull("activity"),
        arriveSeqId = c.strOrNull("arriveSeqId"),
        arriveFromStep = c.intOrNull("arriveFromStep"),
        arriveToStep = c.intOrNull("arriveToStep"),
        source = c.str("source"),
        status = c.str("status"),
        versionFingerprint = c.strOrNull("versionFingerprint"),
        deviceFingerprint = c.strOrNull("deviceFingerprint"),
        capturedAt = c.long("capturedAt"),
        createdAt = c.long("createdAt"),
        updatedAt = c.long("updatedAt"),
        lowValue = c.bool("lowValue"),
        sourceWidth = c.int("sourceWidth"),
        sourceHeight = c.int("sourceHeight"),
        skeletonJson = c.strOrNull("skeletonJson"),
        screenKind = c.str("screenKind"),
        dynamicZones = c.int("dynamicZones"),
        snapshotStable = c.bool("snapshotStable"),
        screenTemplate = c.strOrNull("screenTemplate"),
        templateSig = c.strOrNull("templateSig"),
        templateInstanceCount = c.int("templateInstanceCount")
    )

    private fun control(c: Cursor) = ExplorerScreenControlEntity(
        id = c.str("id"),
        screenId = c.str("screenId"),
        appPackage = c.str("appPackage"),
        anchorJson = c.str("anchorJson"),
        role = c.str("role"),
        purposeText = c.strOrNull("purposeText"),
        initialStateJson = c.str("initialStateJson"),
        defaultEnabled = c.boolOrNull("defaultEnabled"),
        availabilityConditionsText = c.strOrNull("availabilityConditionsText"),
        uiPropsJson = c.str("uiPropsJson"),
        linkedAssetId = c.strOrNull("linkedAssetId"),
        source = c.str("source"),
        status = c.str("status"),
        capturedAt = c.long("capturedAt"),
        createdAt = c.long("createdAt"),
        updatedAt = c.long("updatedAt"),
        stateHistoryJson = c.strOrNull("stateHistoryJson")
    )

    private fun note(c: Cursor) = ExplorerNoteEntity(
        c.str("id"), c.str("appPackage"), c.str("title"), c.str("bodyText"), c.str("imageRefsJson"),
        c.strOrNull("ocrTextJson"), c.str("source"), c.str("status"), c.strOrNull("seqDraftId"),
        c.strOrNull("failureReason"), c.long("createdAt"), c.long("updatedAt")
    )

    private fun sequence(c: Cursor) = ExplorerSequenceEntity(
        id = c.str("id"),
        appPackage = c.str("appPackage"),
        noteId = c.strOrNull("noteId"),
        source = c.str("source"),
        title = c.str("title"),
        version = c.int("version"),
        status = c.str("status"),
        stepsJson = c.str("stepsJson"),
        terminalAssertionJson = c.str("terminalAssertionJson"),
        entryActivity = c.strOrNull("entryActivity"),
        appVersionCode = c.longOrNull("appVersionCode"),
        firstScreenTreeHash = c.strOrNull("firstScreenTreeHash"),
        deviceSdkInt = c.intOrNull("deviceSdkInt"),
        screenBucket = c.strOrNull("screenBucket"),
        lastVerifiedAt = c.longOrNull("lastVerifiedAt"),
        costTokensIn = c.long("costTokensIn"),
        costTokensOut = c.long("costTokensOut"),
        llmCalls = c.int("llmCalls"),
        riskAcknowledgedAt = c.longOrNull("riskAcknowledgedAt"),
        createdAt = c.long("createdAt"),
        updatedAt = c.long("updatedAt")
    )

    private fun step(c: Cursor) = ExplorerStepEntity(
        sequenceId = c.str("sequenceId"),
        ord = c.int("ord"),
        actionType = ActionType.valueOf(c.str("actionType")),
        locatorHintJson = c.strOrNull("locatorHintJson"),
        inputText = c.strOrNull("inputText"),
        expectedPkg = c.strOrNull("expectedPkg"),
        expectedActivity = c.strOrNull("expectedActivity"),
        expectEffectJson = c.strOrNull("expectEffectJson"),
        status = c.str("status"),
        evidenceJson = c.strOrNull("evidenceJson"),
        repairCount = c.int("repairCount"),
        riskFlag = c.bool("riskFlag"),
        riskReason = c.strOrNull("riskReason")
    )

    private fun verifyRun(c: Cursor) = ExplorerVerifyRunEntity(
        id = c.long("id"),
        seqId = c.str("seqId"),
        startedAt = c.long("startedAt"),
        finishedAt = c.longOrNull("finishedAt"),
        executedVia = c.str("executedVia"),
        perStepJson = c.str("perStepJson"),
        verdict = c.strOrNull("verdict"),
        confidence = c.strOrNull("confidence"),
        repairCalls = c.int("repairCalls"),
        costTokens = c.long("costTokens"),
        failureStepIndex = c.intOrNull("failureStepIndex"),
        engineSessions = c.int("engineSessions"),
        abortReason = c.strOrNull("abortReason")
    )

    private fun scriptAsset(c: Cursor) = ExplorerScriptAssetEntity(
        id = c.str("id"),
        appPackage = c.str("appPackage"),
        name = c.str("name"),
        summary = c.str("summary"),
        codeText = c.str("codeText"),
        codeSha256 = c.str("codeSha256"),
        source = c.str("source"),
        versionFingerprint = c.strOrNull("versionFingerprint"),
        deviceFingerprint = c.strOrNull("deviceFingerprint"),
        useCount = c.int("useCount"),
        lastUsedAt = c.longOrNull("lastUsedAt"),
        status = c.str("status"),
        provenanceJson = c.strOrNull("provenanceJson"),
        createdAt = c.long("createdAt"),
        updatedAt = c.long("updatedAt")
    )

    private fun Cursor.str(column: String): String = getString(getColumnIndexOrThrow(column))
    private fun Cursor.strOrNull(column: String): String? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getString(it) }
    private fun Cursor.int(column: String): Int = getInt(getColumnIndexOrThrow(column))
    private fun Cursor.intOrNull(column: String): Int? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) }
    private fun Cursor.long(column: String): Long = getLong(getColumnIndexOrThrow(column))
    private fun Cursor.longOrNull(column: String): Long? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getLong(it) }
    private fun Cursor.bool(column: String): Boolean = getInt(getColumnIndexOrThrow(column)) != 0
    private fun Cursor.boolOrNull(column: String): Boolean? =
        getColumnIndexOrThrow(column).let { if (isNull(it)) null else getInt(it) != 0 }
}
