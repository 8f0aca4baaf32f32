/*
 * Room database implementation that defines 27 SQLite tables at schema version 27, creates them on
 * a new file, checks them on open or upgrade, empties them on request, and hands out one cached
 * DAO object per accessor. createOpenHelper wraps a RoomOpenHelper delegate in a
 * SupportSQLiteOpenHelper built by the configuration's factory. Through that delegate Room creates
 * the tables and indices, drops them on a destructive reset, turns on foreign keys and
 * invalidation tracking at open, and compares each named table with the columns, keys and indices
 * it expects. createInvalidationTracker lists the same tables so observers hear about writes, and
 * clearAllTables deletes their rows in one transaction. The DAO getters share this instance's lock
 * and a set of volatile fields, so each getter builds its object at most once per database
 * instance.
 */
package com.garroro.app.data.local

import androidx.room.util.dropFtsSyncTriggers
import agent.memory.AgentMemoryDao
import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import app.data.dao.AiChatDao
import app.data.dao.AiChatDaoImpl
import app.data.dao.AppRepository
import app.data.dao.ChatDao
import app.data.dao.ChatSessionDao
import app.data.dao.DaoFactory
import app.data.dao.ExplorerDao
import app.data.dao.DeviceDao
import holder.DaoHolder
import androidx.room.migration.AutoMigrationSpec
import app.data.dao.ExplorerDaoImpl
import app.data.dao.ExplorerLicenseDao
import app.data.dao.InstalledAppDao_Impl
import app.data.dao.RiskEventDaoImpl
import app.data.dao.ScriptDao
import androidx.sqlite.db.SupportSQLiteDatabase
import agent.memory.AgentMemoryDaoImpl
import com.garroro.app.data.explore.ExplorerMapEntryDao
import com.garroro.app.data.explore.MapEntryDao
import com.garroro.app.data.explore.ExplorerDaoImpl as ExplorerDao_Impl
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.room.util.TableInfo

/**
 * AppDatabase 的生成式实现。
 */
class AppDatabase_Impl : AppDatabase() {
  @Volatile
  @JvmField
  var _userActionDao: AiChatDaoImpl? = null

  /**
   * Cache for the ChatSessionDao that aiChatDao() builds. It follows the same null-then-once
   * pattern as the other DAO fields, and nothing in this class sets it back to null.
   */
  @Volatile
  @JvmField
  var _scriptDao: ChatSessionDao? = null

  /**
   * Cache behind installedAppDao(), which hands this InstalledAppDao_Impl out under the
   * AppRepository return type. Note that the field named _installedAppDao is filled by a different
   * getter.
   */
  @Volatile
  @JvmField
  var _aiChatMessageDao: InstalledAppDao_Impl? = null

  /**
   * Filled by licenseDao(), not by installedAppDao(). licenseDao() returns the DaoHolder stored
   * here, typed as DeviceDao, while installedAppDao() uses _aiChatMessageDao.
   */
  @Volatile
  @JvmField
  var _installedAppDao: DaoHolder? = null

  /**
   * Cache for the app.data.dao ExplorerDaoImpl that riskEventDao() builds and returns as
   * ExplorerLicenseDao. This class is different from the aliased ExplorerDao_Impl held by
   * _explorerNoteDao.
   */
  @Volatile
  @JvmField
  var _deviceDao: ExplorerDaoImpl? = null

  /**
   * Filled by scriptDao(), which returns this RiskEventDaoImpl typed as ScriptDao. riskEventDao()
   * uses _deviceDao instead.
   */
  @Volatile
  @JvmField
  var _riskEventDao: RiskEventDaoImpl? = null

  /**
   * Cache for the AgentMemoryDaoImpl that agentMemoryDao() builds from this database on its first
   * call.
   */
  @Volatile
  @JvmField
  var _agentMemoryDao: AgentMemoryDaoImpl? = null

  /**
   * Cache for the ExplorerMapEntryDao instance that explorerMapDao() constructs and returns as
   * MapEntryDao.
   */
  @Volatile
  @JvmField
  var _explorerMapEntryDao: ExplorerMapEntryDao? = null

  /**
   * Holds the com.garroro.app.data.explore ExplorerDaoImpl, imported under the alias
   * ExplorerDao_Impl to keep it apart from app.data.dao.ExplorerDaoImpl. explorerScreenDao() fills
   * and returns it.
   */
  @Volatile
  @JvmField
  var _explorerNoteDao: ExplorerDao_Impl? = null

  /**
   * Cache for the DaoFactory that explorerDao() returns as app.data.dao.ExplorerDao. licenseDao()
   * does not touch this field despite its name.
   */
  @Volatile
  @JvmField
  var _licenseDao: DaoFactory? = null

  /**
   * Builds the SQLite open helper that Room uses for the database. A RoomOpenHelper wraps the
   * schema delegate below and goes in as the callback of a SupportSQLiteOpenHelper.Configuration.
   * The factory carried in config then turns that configuration into the helper that is returned.
   * Nothing in this method opens the file itself; the delegate methods run later, when a
   * connection is first opened.
   */
  @Suppress("DEPRECATION_ERROR")
  protected override fun createOpenHelper(config: DatabaseConfiguration): SupportSQLiteOpenHelper {
    // RoomOpenHelper drives create, upgrade and open through this delegate. The 27 passed to
    // Delegate is the schema version, so a file stamped lower goes through migration. The two hash
    // strings after the delegate are compared with the identity_hash row that createAllTables
    // writes at its end.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(27) {
      // Runs on a brand-new file, and again after dropAllTables when a destructive migration
      // resets the schema. IF NOT EXISTS lets each statement repeat without error. A table may be
      // created before the table it references because SQLite checks foreign keys only when rows
      // are written.
      public override fun createAllTables(db: SupportSQLiteDatabase) {
        // Each user_actions row belongs to an action_sequences row through sequenceId. With
        // foreign keys on, deleting a sequence removes its actions, and inserting an action whose
        // sequenceId matches no sequence fails. The four coordinate columns are REAL NOT NULL, so
        // every row must supply all of them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionType` TEXT NOT NULL, `targetText` TEXT, `targetId` TEXT, `targetClassName` TEXT, `targetContentDescription` TEXT, `coordinateX` REAL NOT NULL, `coordinateY` REAL NOT NULL, `endCoordinateX` REAL NOT NULL, `endCoordinateY` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `packageName` TEXT, `activityName` TEXT, `sequenceId` INTEGER NOT NULL, `inputText` TEXT, `hierarchyPath` TEXT, `actionSubtype` TEXT, `locatorMode` TEXT NOT NULL, `selectorCandidatesJson` TEXT, `selectedSelectorJson` TEXT, `autoScrollSpecJson` TEXT, FOREIGN KEY(`sequenceId`) REFERENCES `action_sequences`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // Indexes the child side of the user_actions foreign key. The cascade delete from
        // action_sequences and per-sequence lookups can then avoid scanning the whole table.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_actions_sequenceId` ON `user_actions` (`sequenceId`)")
        // Parent table for user_actions. AUTOINCREMENT means SQLite never reuses the id of a
        // deleted sequence, which matters for values copied elsewhere, such as
        // scripts.sourceSequenceId.
        db.execSQL("CREATE TABLE IF NOT EXISTS `action_sequences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // scripts keeps sourceSequenceId as a nullable INTEGER without a foreign key. Deleting an
        // action sequence therefore leaves any script that names it untouched, still holding the
        // old id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scripts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `description` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `sourceSequenceId` INTEGER)")
        // ai_chat_messages carries sessionId as TEXT with no foreign key to ai_chat_sessions and
        // no index. Removing a session row leaves its messages in place, and filtering by
        // sessionId reads the whole table. isError is a nullable INTEGER, so it can hold null as
        // well as 0 or nonzero.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ai_chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT NOT NULL, `role` TEXT NOT NULL, `text` TEXT NOT NULL, `contentForLlm` TEXT, `scriptName` TEXT, `isError` INTEGER, `timestamp` INTEGER NOT NULL, `source` TEXT NOT NULL)")
        // Sessions are keyed by their TEXT sessionId rather than an integer rowid. messageCount is
        // a stored column, and no trigger in this schema keeps it in step with ai_chat_messages.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ai_chat_sessions` (`sessionId` TEXT NOT NULL, `title` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `messageCount` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))")
        // installed_apps uses a caller-supplied TEXT id as its primary key, so inserting an
        // existing id collides. allowBtShare and allowLanShare are NOT NULL with no default, so
        // every insert must supply both.
        db.execSQL("CREATE TABLE IF NOT EXISTS `installed_apps` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `encryptedFileName` TEXT NOT NULL, `mainScript` TEXT NOT NULL, `uiMainScript` TEXT, `rights` TEXT NOT NULL, `iconPath` TEXT, `version` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `protectionLevel` TEXT, `licenseMode` TEXT, `author` TEXT, `sharePolicyKey` TEXT, `allowBtShare` INTEGER NOT NULL, `allowLanShare` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // devices is keyed by TEXT id. pairedAt and lastSeenAt are required integers, while
        // sessionKeyFingerprint and channelHints may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `devices` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `sessionKeyFingerprint` TEXT, `pairedAt` INTEGER NOT NULL, `lastSeenAt` INTEGER NOT NULL, `channelHints` TEXT, PRIMARY KEY(`id`))")
        // license_activations holds one row per packageId. serverShareWrapped must be a non-null
        // BLOB and openSessionKeyWrapped is an optional BLOB; these are the only BLOB columns in
        // these tables, and the validation below expects both with BLOB affinity.
        db.execSQL("CREATE TABLE IF NOT EXISTS `license_activations` (`packageId` TEXT NOT NULL, `serverShareWrapped` BLOB NOT NULL, `ticket` TEXT NOT NULL, `wallClockMs` INTEGER NOT NULL, `elapsedRealtimeMs` INTEGER NOT NULL, `status` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `chainId` TEXT, `lastTranscript` TEXT, `entitlementGrantWire` TEXT, `stepCursor` INTEGER NOT NULL, `openSessionKeyWrapped` BLOB, `pendingExecContext` TEXT, PRIMARY KEY(`packageId`))")
        // risk_events uses an AUTOINCREMENT id. Its uploaded column is a required INTEGER that no
        // index covers, so selecting rows by that value scans the table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `risk_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `type` TEXT NOT NULL, `extra` TEXT NOT NULL, `uploaded` INTEGER NOT NULL)")
        // agent_memory has a two-column primary key, so the same key may exist once per scope. For
        // example, key "a" in scopes "s1" and "s2" makes two rows, while a second ("a", "s1")
        // collides.
        db.execSQL("CREATE TABLE IF NOT EXISTS `agent_memory` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `scope` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`, `scope`))")
        // explorer_map_entries stores a required payloadJson text per TEXT id, together with a
        // required integer version and updatedAt.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_map_entries` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `source` TEXT NOT NULL, `version` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // explorer_notes rows are keyed by TEXT id. seqDraftId is plain nullable TEXT, not a
        // foreign key into explorer_sequences, so nothing checks that the id it holds exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_notes` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `title` TEXT NOT NULL, `bodyText` TEXT NOT NULL, `imageRefsJson` TEXT NOT NULL, `ocrTextJson` TEXT, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `seqDraftId` TEXT, `failureReason` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Non-unique index on appPackage: several notes per package are allowed, and per-package
        // queries can use the index.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_notes_appPackage` ON `explorer_notes` (`appPackage`)")
        // explorer_sequences is the parent of explorer_steps. stepsJson and terminalAssertionJson
        // are required text columns that exist alongside the separate explorer_steps rows. The
        // counters costTokensIn, costTokensOut and llmCalls are NOT NULL without defaults, so
        // inserts must give them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_sequences` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `noteId` TEXT, `source` TEXT NOT NULL, `title` TEXT NOT NULL, `version` INTEGER NOT NULL, `status` TEXT NOT NULL, `stepsJson` TEXT NOT NULL, `terminalAssertionJson` TEXT NOT NULL, `entryActivity` TEXT, `appVersionCode` INTEGER, `firstScreenTreeHash` TEXT, `deviceSdkInt` INTEGER, `screenBucket` TEXT, `lastVerifiedAt` INTEGER, `costTokensIn` INTEGER NOT NULL, `costTokensOut` INTEGER NOT NULL, `llmCalls` INTEGER NOT NULL, `riskAcknowledgedAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_sequences_appPackage` ON `explorer_sequences` (`appPackage`)")
        // explorer_steps is keyed by (sequenceId, ord), so a sequence holds one step per ord
        // value, for example ("s1", 0) and ("s1", 1). Its foreign key cascades deletes from
        // explorer_sequences, so every step of a deleted sequence is removed with it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_steps` (`sequenceId` TEXT NOT NULL, `ord` INTEGER NOT NULL, `actionType` TEXT NOT NULL, `locatorHintJson` TEXT, `inputText` TEXT, `expectedPkg` TEXT, `expectedActivity` TEXT, `expectEffectJson` TEXT, `status` TEXT NOT NULL, `evidenceJson` TEXT, `repairCount` INTEGER NOT NULL, `riskFlag` INTEGER NOT NULL, `riskReason` TEXT, PRIMARY KEY(`sequenceId`, `ord`), FOREIGN KEY(`sequenceId`) REFERENCES `explorer_sequences`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // sequenceId already leads the primary key. This separate index is still listed among the
        // expected indices in onValidateSchema, so removing it would fail validation.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_steps_sequenceId` ON `explorer_steps` (`sequenceId`)")
        // explorer_assets keeps hitCount, missCount and missStreak as required integers with no
        // defaults. The unique index created next makes (appPackage, kind, value) a second key
        // alongside the TEXT id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_assets` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `kind` TEXT NOT NULL, `value` TEXT NOT NULL, `anchorsJson` TEXT NOT NULL, `versionFingerprint` TEXT, `deviceFingerprint` TEXT, `hitCount` INTEGER NOT NULL, `missCount` INTEGER NOT NULL, `missStreak` INTEGER NOT NULL, `lastHitAt` INTEGER, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `linkedSeqIdsJson` TEXT NOT NULL, `linkedFunctionCardIdsJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        // Because this index is UNIQUE, a second asset with the same package, kind and value is
        // rejected. It goes through only if the writing statement chooses a conflict strategy such
        // as REPLACE or IGNORE.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_assets_appPackage_kind_value` ON `explorer_assets` (`appPackage`, `kind`, `value`)")
        // Among the CREATE TABLE statements written out here, this and explorer_screens are the
        // only ones with DEFAULT clauses. capturedAt defaults to 0, so an insert that omits it
        // stores 0 instead of failing the NOT NULL check.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_function_cards` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `arriveSeqId` TEXT, `arriveFromStep` INTEGER, `arriveToStep` INTEGER, `entryActivity` TEXT, `lastVerifiedAt` INTEGER, `useCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `source` TEXT, `status` TEXT, `userRating` TEXT, `capabilityKey` TEXT, `capabilityName` TEXT, `capturedAt` INTEGER NOT NULL DEFAULT 0, `appVersionCode` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_function_cards_appPackage` ON `explorer_function_cards` (`appPackage`)")
        // explorer_verify_runs uses an AUTOINCREMENT integer id, while its seqId is TEXT. seqId
        // has an index but no foreign key, so runs remain after the sequence they name is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_verify_runs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seqId` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `finishedAt` INTEGER, `executedVia` TEXT NOT NULL, `perStepJson` TEXT NOT NULL, `verdict` TEXT, `confidence` TEXT, `repairCalls` INTEGER NOT NULL, `costTokens` INTEGER NOT NULL, `failureStepIndex` INTEGER, `engineSessions` INTEGER NOT NULL, `abortReason` TEXT)")
        // The seqId index speeds up fetching the runs of one sequence, but it does not require
        // that sequence to exist.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_verify_runs_seqId` ON `explorer_verify_runs` (`seqId`)")
        // explorer_tasks holds budgetSteps and budgetMs as required integers. The two indexes
        // created after it cover status and createdAt separately, not as one composite key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_tasks` (`id` TEXT NOT NULL, `commanderDevice` TEXT NOT NULL, `targetApp` TEXT NOT NULL, `goalText` TEXT NOT NULL, `budgetSteps` INTEGER NOT NULL, `budgetMs` INTEGER NOT NULL, `status` TEXT NOT NULL, `resultRef` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_tasks_status` ON `explorer_tasks` (`status`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_tasks_createdAt` ON `explorer_tasks` (`createdAt`)")
        // explorer_screens is the parent of the controls, variants, texts and annotations tables,
        // which all cascade on delete. Its later columns carry defaults: lowValue 0, sourceWidth
        // 0, sourceHeight 0, screenKind 'NORMAL', dynamicZones 0, snapshotStable 1 and
        // templateInstanceCount 1. The validation below expects these same literal strings.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screens` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `screenKey` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `activity` TEXT, `arriveSeqId` TEXT, `arriveFromStep` INTEGER, `arriveToStep` INTEGER, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `versionFingerprint` TEXT, `deviceFingerprint` TEXT, `capturedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `lowValue` INTEGER NOT NULL DEFAULT 0, `sourceWidth` INTEGER NOT NULL DEFAULT 0, `sourceHeight` INTEGER NOT NULL DEFAULT 0, `skeletonJson` TEXT, `screenKind` TEXT NOT NULL DEFAULT 'NORMAL', `dynamicZones` INTEGER NOT NULL DEFAULT 0, `snapshotStable` INTEGER NOT NULL DEFAULT 1, `screenTemplate` TEXT, `templateSig` TEXT, `templateInstanceCount` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screens_appPackage` ON `explorer_screens` (`appPackage`)")
        // arriveSeqId is indexed but has no foreign key. A screen keeps its arriveSeqId text after
        // the sequence it names is deleted.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screens_arriveSeqId` ON `explorer_screens` (`arriveSeqId`)")
        // explorer_screen_controls rows hang off explorer_screens through screenId with ON DELETE
        // CASCADE. appPackage is stored again here rather than joined from the screen, and it gets
        // its own index below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screen_controls` (`id` TEXT NOT NULL, `screenId` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `anchorJson` TEXT NOT NULL, `role` TEXT NOT NULL, `purposeText` TEXT, `initialStateJson` TEXT NOT NULL, `defaultEnabled` INTEGER, `availabilityConditionsText` TEXT, `uiPropsJson` TEXT NOT NULL, `linkedAssetId` TEXT, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `capturedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `stateHistoryJson` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_controls_screenId` ON `explorer_screen_controls` (`screenId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_controls_appPackage` ON `explorer_screen_controls` (`appPackage`)")
        // explorer_failure_events has no foreign keys. seqId and stepOrd are nullable plain
        // columns, so an event may name a sequence or step that is not stored. attributionCalls
        // and createdAt are its only required integers.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_failure_events` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `seqId` TEXT, `stepOrd` INTEGER, `eventType` TEXT NOT NULL, `signature` TEXT NOT NULL, `anchorJson` TEXT, `screenKey` TEXT, `actionType` TEXT, `failureKind` TEXT, `failureMessage` TEXT, `windowSnapshotJson` TEXT, `appVersionCode` INTEGER, `deviceFingerprint` TEXT, `verdict` TEXT, `attributionJson` TEXT, `attributionCalls` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `attributedAt` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_failure_events_appPackage` ON `explorer_failure_events` (`appPackage`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_failure_events_seqId` ON `explorer_failure_events` (`seqId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_failure_events_createdAt` ON `explorer_failure_events` (`createdAt`)")
        // explorer_popup_rules gets three indexes next. The unique one on (appPackage,
        // fingerprint) allows one rule per fingerprint in each package. lastHitAt is nullable yet
        // indexed, and SQLite's ascending index order puts NULL values first.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_popup_rules` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `signatureJson` TEXT NOT NULL, `closeActionJson` TEXT NOT NULL, `hitCount` INTEGER NOT NULL, `lastHitAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_popup_rules_appPackage` ON `explorer_popup_rules` (`appPackage`)")
        // With this uniqueness, a repeated fingerprint in the same package cannot add a second
        // rule; a different package may reuse the fingerprint.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_popup_rules_appPackage_fingerprint` ON `explorer_popup_rules` (`appPackage`, `fingerprint`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_popup_rules_lastHitAt` ON `explorer_popup_rules` (`lastHitAt`)")
        // explorer_change_proposals keeps targetType and targetId as required TEXT with no foreign
        // key. Proposals can therefore point at rows of any table, and nothing checks that the
        // target exists.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_change_proposals` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `type` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetId` TEXT NOT NULL, `title` TEXT NOT NULL, `diffJson` TEXT NOT NULL, `reason` TEXT NOT NULL, `evidenceJson` TEXT, `status` TEXT NOT NULL, `decidedAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_change_proposals_appPackage` ON `explorer_change_proposals` (`appPackage`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_change_proposals_status` ON `explorer_change_proposals` (`status`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_change_proposals_createdAt` ON `explorer_change_proposals` (`createdAt`)")
        // explorer_screen_variants cascades from explorer_screens. By the unique index below, it
        // stores at most one variant per (screenId, fingerprint).
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screen_variants` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `screenId` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `contentJson` TEXT NOT NULL, `interactiveJson` TEXT NOT NULL, `arriveJson` TEXT, `status` TEXT NOT NULL, `capturedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_variants_screenId` ON `explorer_screen_variants` (`screenId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_variants_appPackage` ON `explorer_screen_variants` (`appPackage`)")
        // Under this index the same fingerprint may appear under two different screens, but only
        // once under each screen.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_screen_variants_screenId_fingerprint` ON `explorer_screen_variants` (`screenId`, `fingerprint`)")
        // explorer_script_assets stores codeText together with its codeSha256. The (appPackage,
        // codeSha256) index created below is not unique, so identical code can be stored twice for
        // one package.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_script_assets` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `name` TEXT NOT NULL, `summary` TEXT NOT NULL, `codeText` TEXT NOT NULL, `codeSha256` TEXT NOT NULL, `source` TEXT NOT NULL, `versionFingerprint` TEXT, `deviceFingerprint` TEXT, `useCount` INTEGER NOT NULL, `lastUsedAt` INTEGER, `status` TEXT NOT NULL, `provenanceJson` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_script_assets_appPackage` ON `explorer_script_assets` (`appPackage`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_script_assets_appPackage_codeSha256` ON `explorer_script_assets` (`appPackage`, `codeSha256`)")
        // explorer_screen_texts holds one row per (screenId, slotKey) by the unique index below,
        // and rows are deleted with their screen. observations, valueChanges and the seen-at
        // timestamps are required integers without defaults.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screen_texts` (`id` TEXT NOT NULL, `screenId` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `slotKey` TEXT NOT NULL, `text` TEXT NOT NULL, `cls` TEXT, `resourceId` TEXT, `boundsJson` TEXT NOT NULL, `active` INTEGER NOT NULL, `observations` INTEGER NOT NULL, `valueChanges` INTEGER NOT NULL, `firstSeenAt` INTEGER NOT NULL, `lastSeenAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_texts_screenId` ON `explorer_screen_texts` (`screenId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_texts_appPackage` ON `explorer_screen_texts` (`appPackage`)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_screen_texts_screenId_slotKey` ON `explorer_screen_texts` (`screenId`, `slotKey`)")
        // explorer_screen_annotations allows one annotation per screen, target type, target id and
        // source, by the four-column unique index below. Among these tables, confidence is the
        // only REAL column that may be null.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screen_annotations` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `screenId` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetId` TEXT NOT NULL, `source` TEXT NOT NULL, `designation` TEXT NOT NULL, `role` TEXT, `confidence` REAL, `evidence` TEXT NOT NULL, `band` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_annotations_screenId` ON `explorer_screen_annotations` (`screenId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_annotations_appPackage` ON `explorer_screen_annotations` (`appPackage`)")
        // The index name spells out all four columns. The validation below expects exactly this
        // name and this column order.
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_screen_annotations_screenId_targetType_targetId_source` ON `explorer_screen_annotations` (`screenId`, `targetType`, `targetId`, `source`)")
        // Runs the statement held in SkillArtifactIndex.CREATE_SQL after the other tables exist.
        // dropAllTables, onValidateSchema, createInvalidationTracker and clearAllTables name only
        // the 27 tables written out in this file.
        db.execSQL(com.garroro.app.data.explore.SkillArtifactIndex.CREATE_SQL)
        // room_master_table is Room's bookkeeping table. It is created after every schema
        // statement above, so the hash row is written only once they have all succeeded.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE keeps a single row under this fixed id, so rerunning createAllTables
        // after a destructive reset overwrites the stored hash instead of failing. The hash
        // written here equals the first hash string given to RoomOpenHelper, so a file made by
        // this code passes the identity check on later opens.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a30f7f1025bde627fc306b696807517f')")
      }

      // Drops the 27 tables when Room resets the schema destructively; RoomOpenHelper then
      // rebuilds them with createAllTables. IF EXISTS keeps a file that lacks some tables from
      // failing here.
      public override fun dropAllTables(db: SupportSQLiteDatabase) {
        db.execSQL("DROP TABLE IF EXISTS `user_actions`")
        db.execSQL("DROP TABLE IF EXISTS `action_sequences`")
        db.execSQL("DROP TABLE IF EXISTS `scripts`")
        db.execSQL("DROP TABLE IF EXISTS `ai_chat_messages`")
        db.execSQL("DROP TABLE IF EXISTS `ai_chat_sessions`")
        db.execSQL("DROP TABLE IF EXISTS `installed_apps`")
        db.execSQL("DROP TABLE IF EXISTS `devices`")
        db.execSQL("DROP TABLE IF EXISTS `license_activations`")
        db.execSQL("DROP TABLE IF EXISTS `risk_events`")
        db.execSQL("DROP TABLE IF EXISTS `agent_memory`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_map_entries`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_notes`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_sequences`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_steps`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_assets`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_function_cards`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_verify_runs`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_tasks`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_screens`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_screen_controls`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_failure_events`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_popup_rules`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_change_proposals`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_screen_variants`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_script_assets`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_screen_texts`")
        db.execSQL("DROP TABLE IF EXISTS `explorer_screen_annotations`")
        // mCallbacks is copied into a local and checked for null before the loop, since the
        // builder may have registered no callbacks.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // The callback hook here does no work; each entry is only dereferenced.
            _callback.javaClass
          }
        }
      }

      // RoomOpenHelper calls this after createAllTables on a new file.
      public override fun onCreate(db: SupportSQLiteDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // The callback hook here does no work; each entry is only dereferenced.
            _callback.javaClass
          }
        }
      }

      // Runs each time the database is opened, after any creation or migration. The callbacks at
      // the end receive a connection whose foreign keys and invalidation tracking are already set
      // up.
      public override fun onOpen(db: SupportSQLiteDatabase) {
        // Stores the opened connection in the RoomDatabase base-class field before the rest of the
        // open steps run.
        mDatabase = db
        // SQLite leaves foreign-key enforcement off on each new connection. Without this line, the
        // ON DELETE CASCADE clauses in user_actions, explorer_steps and the four screen child
        // tables would not fire, and child rows with unknown parents could be written.
        db.execSQL("PRAGMA foreign_keys = ON")
        // Sets up the tracker built by createInvalidationTracker on this connection, so later
        // writes to the listed tables mark them changed for observers.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // Unlike the loops in dropAllTables and onCreate, this loop forwards the event, so
            // onOpen callbacks registered on the builder do run with the open database.
            _callback.onOpen(db)
          }
        }
      }

      // Called by RoomOpenHelper before any migration step. dropFtsSyncTriggers removes the FTS
      // sync triggers that Room may have created, and this method does nothing else.
      public override fun onPreMigrate(db: SupportSQLiteDatabase) {
        dropFtsSyncTriggers(db)
      }

      // Checks each table on disk against the schema this class expects, in creation order. For
      // each table it builds a TableInfo from the listed columns, foreign keys and indices, reads
      // the live one with TableInfo.read, and returns an invalid result at the first table that
      // differs. RoomOpenHelper turns an invalid result into an exception carrying the message
      // built here, so a migration that misses a column or index fails at open.
      public override fun onValidateSchema(db: SupportSQLiteDatabase): RoomOpenHelper.ValidationResult {
        // The HashMap capacity, 21 here, only sizes the map; the comparison uses the entries. Each
        // Column takes a name, a type affinity, the notNull flag, the primary-key position (1 for
        // a sole key column, 0 for the others), the default value text, and finally the constant
        // TableInfo uses for columns defined by an entity.
        val _columnsUserActions: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(21)
        _columnsUserActions.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsUserActions.put("actionType", TableInfo.Column("actionType", "TEXT", true, 0, null, 1))
        _columnsUserActions.put("targetText", TableInfo.Column("targetText", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("targetId", TableInfo.Column("targetId", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("targetClassName", TableInfo.Column("targetClassName", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("targetContentDescription", TableInfo.Column("targetContentDescription", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("coordinateX", TableInfo.Column("coordinateX", "REAL", true, 0, null, 1))
        _columnsUserActions.put("coordinateY", TableInfo.Column("coordinateY", "REAL", true, 0, null, 1))
        _columnsUserActions.put("endCoordinateX", TableInfo.Column("endCoordinateX", "REAL", true, 0, null, 1))
        _columnsUserActions.put("endCoordinateY", TableInfo.Column("endCoordinateY", "REAL", true, 0, null, 1))
        _columnsUserActions.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsUserActions.put("packageName", TableInfo.Column("packageName", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("activityName", TableInfo.Column("activityName", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("sequenceId", TableInfo.Column("sequenceId", "INTEGER", true, 0, null, 1))
        _columnsUserActions.put("inputText", TableInfo.Column("inputText", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("hierarchyPath", TableInfo.Column("hierarchyPath", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("actionSubtype", TableInfo.Column("actionSubtype", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("locatorMode", TableInfo.Column("locatorMode", "TEXT", true, 0, null, 1))
        _columnsUserActions.put("selectorCandidatesJson", TableInfo.Column("selectorCandidatesJson", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("selectedSelectorJson", TableInfo.Column("selectedSelectorJson", "TEXT", false, 0, null, 1))
        _columnsUserActions.put("autoScrollSpecJson", TableInfo.Column("autoScrollSpecJson", "TEXT", false, 0, null, 1))
        val _foreignKeysUserActions: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        // The expected foreign key reads as parent table, on-delete action, on-update action,
        // child columns and parent columns. It must match the ON DELETE CASCADE and ON UPDATE NO
        // ACTION clauses in createAllTables, or this table fails.
        _foreignKeysUserActions.add(TableInfo.ForeignKey("action_sequences", "CASCADE", "NO ACTION", listOf("sequenceId"), listOf("id")))
        val _indicesUserActions: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        // An index entry gives its name, a unique flag, its columns and their sort orders. The
        // name and the unique flag must match the CREATE INDEX statement above.
        _indicesUserActions.add(TableInfo.Index("index_user_actions_sequenceId", false, listOf("sequenceId"), listOf("ASC")))
        val _infoUserActions: TableInfo = TableInfo("user_actions", _columnsUserActions, _foreignKeysUserActions, _indicesUserActions)
        // TableInfo.read queries SQLite for the live table's columns, foreign keys and indices. A
        // table that does not exist reads back with no columns, so it never equals the expected
        // info.
        val _existingUserActions: TableInfo = TableInfo.read(db, "user_actions")
        // Equality covers columns, foreign keys and indices. The method returns at the first
        // mismatch, so later tables go unchecked and the message names only this table.
        if (!_infoUserActions.equals(_existingUserActions)) {
          // The message prints the Expected and Found TableInfo text and names the entity class
          // this table maps to, which is where to compare definitions when validation fails.
          return RoomOpenHelper.ValidationResult(false, ("user_actions(com.garroro.app.data.local.entity.UserActionEntity).\n"
              + " Expected:\n" + _infoUserActions + "\n" + " Found:\n" + _existingUserActions))
        }
        // action_sequences expects no foreign keys and no indices, so empty sets are passed. An
        // extra index added to the live table by a migration would make this block fail.
        val _columnsActionSequences: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsActionSequences.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsActionSequences.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsActionSequences.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        _columnsActionSequences.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsActionSequences.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysActionSequences: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesActionSequences: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoActionSequences: TableInfo = TableInfo("action_sequences", _columnsActionSequences, _foreignKeysActionSequences, _indicesActionSequences)
        val _existingActionSequences: TableInfo = TableInfo.read(db, "action_sequences")
        if (!_infoActionSequences.equals(_existingActionSequences)) {
          return RoomOpenHelper.ValidationResult(false, ("action_sequences(com.garroro.app.data.local.entity.ActionSequenceEntity).\n"
              + " Expected:\n" + _infoActionSequences + "\n" + " Found:\n" + _existingActionSequences))
        }
        // scripts expects seven columns, with sourceSequenceId as the only nullable INTEGER. The
        // empty key and index sets match the plain CREATE TABLE above.
        val _columnsScripts: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(7)
        _columnsScripts.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsScripts.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsScripts.put("content", TableInfo.Column("content", "TEXT", true, 0, null, 1))
        _columnsScripts.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        _columnsScripts.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsScripts.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsScripts.put("sourceSequenceId", TableInfo.Column("sourceSequenceId", "INTEGER", false, 0, null, 1))
        val _foreignKeysScripts: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesScripts: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoScripts: TableInfo = TableInfo("scripts", _columnsScripts, _foreignKeysScripts, _indicesScripts)
        val _existingScripts: TableInfo = TableInfo.read(db, "scripts")
        if (!_infoScripts.equals(_existingScripts)) {
          return RoomOpenHelper.ValidationResult(false, ("scripts(com.garroro.app.data.local.entity.ScriptEntity).\n"
              + " Expected:\n" + _infoScripts + "\n" + " Found:\n" + _existingScripts))
        }
        // ai_chat_messages expects nine columns, including isError as INTEGER with notNull false,
        // matching the column declared without NOT NULL.
        val _columnsAiChatMessages: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsAiChatMessages.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsAiChatMessages.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 0, null, 1))
        _columnsAiChatMessages.put("role", TableInfo.Column("role", "TEXT", true, 0, null, 1))
        _columnsAiChatMessages.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        _columnsAiChatMessages.put("contentForLlm", TableInfo.Column("contentForLlm", "TEXT", false, 0, null, 1))
        _columnsAiChatMessages.put("scriptName", TableInfo.Column("scriptName", "TEXT", false, 0, null, 1))
        _columnsAiChatMessages.put("isError", TableInfo.Column("isError", "INTEGER", false, 0, null, 1))
        _columnsAiChatMessages.put("timestamp", TableInfo.Column("timestamp", "INTEGER", true, 0, null, 1))
        _columnsAiChatMessages.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        val _foreignKeysAiChatMessages: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesAiChatMessages: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoAiChatMessages: TableInfo = TableInfo("ai_chat_messages", _columnsAiChatMessages, _foreignKeysAiChatMessages, _indicesAiChatMessages)
        val _existingAiChatMessages: TableInfo = TableInfo.read(db, "ai_chat_messages")
        if (!_infoAiChatMessages.equals(_existingAiChatMessages)) {
          return RoomOpenHelper.ValidationResult(false, ("ai_chat_messages(com.garroro.app.data.local.entity.AiChatMessageEntity).\n"
              + " Expected:\n" + _infoAiChatMessages + "\n" + " Found:\n" + _existingAiChatMessages))
        }
        // ai_chat_sessions puts primary-key position 1 on a TEXT column, so the check confirms the
        // key is the text sessionId.
        val _columnsAiChatSessions: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsAiChatSessions.put("sessionId", TableInfo.Column("sessionId", "TEXT", true, 1, null, 1))
        _columnsAiChatSessions.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsAiChatSessions.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsAiChatSessions.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsAiChatSessions.put("messageCount", TableInfo.Column("messageCount", "INTEGER", true, 0, null, 1))
        val _foreignKeysAiChatSessions: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesAiChatSessions: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoAiChatSessions: TableInfo = TableInfo("ai_chat_sessions", _columnsAiChatSessions, _foreignKeysAiChatSessions, _indicesAiChatSessions)
        val _existingAiChatSessions: TableInfo = TableInfo.read(db, "ai_chat_sessions")
        if (!_infoAiChatSessions.equals(_existingAiChatSessions)) {
          return RoomOpenHelper.ValidationResult(false, ("ai_chat_sessions(com.garroro.app.data.local.entity.AiChatSessionEntity).\n"
              + " Expected:\n" + _infoAiChatSessions + "\n" + " Found:\n" + _existingAiChatSessions))
        }
        // installed_apps expects 16 columns. Adding a column means changing this list, the CREATE
        // statement and, for existing files, a migration together; otherwise validation fails at
        // this block.
        val _columnsInstalledApps: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(16)
        _columnsInstalledApps.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsInstalledApps.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsInstalledApps.put("encryptedFileName", TableInfo.Column("encryptedFileName", "TEXT", true, 0, null, 1))
        _columnsInstalledApps.put("mainScript", TableInfo.Column("mainScript", "TEXT", true, 0, null, 1))
        _columnsInstalledApps.put("uiMainScript", TableInfo.Column("uiMainScript", "TEXT", false, 0, null, 1))
        _columnsInstalledApps.put("rights", TableInfo.Column("rights", "TEXT", true, 0, null, 1))
        _columnsInstalledApps.put("iconPath", TableInfo.Column("iconPath", "TEXT", false, 0, null, 1))
        _columnsInstalledApps.put("version", TableInfo.Column("version", "TEXT", true, 0, null, 1))
        _columnsInstalledApps.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsInstalledApps.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsInstalledApps.put("protectionLevel", TableInfo.Column("protectionLevel", "TEXT", false, 0, null, 1))
        _columnsInstalledApps.put("licenseMode", TableInfo.Column("licenseMode", "TEXT", false, 0, null, 1))
        _columnsInstalledApps.put("author", TableInfo.Column("author", "TEXT", false, 0, null, 1))
        _columnsInstalledApps.put("sharePolicyKey", TableInfo.Column("sharePolicyKey", "TEXT", false, 0, null, 1))
        _columnsInstalledApps.put("allowBtShare", TableInfo.Column("allowBtShare", "INTEGER", true, 0, null, 1))
        _columnsInstalledApps.put("allowLanShare", TableInfo.Column("allowLanShare", "INTEGER", true, 0, null, 1))
        val _foreignKeysInstalledApps: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesInstalledApps: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoInstalledApps: TableInfo = TableInfo("installed_apps", _columnsInstalledApps, _foreignKeysInstalledApps, _indicesInstalledApps)
        val _existingInstalledApps: TableInfo = TableInfo.read(db, "installed_apps")
        if (!_infoInstalledApps.equals(_existingInstalledApps)) {
          return RoomOpenHelper.ValidationResult(false, ("installed_apps(com.garroro.app.data.local.entity.InstalledAppEntity).\n"
              + " Expected:\n" + _infoInstalledApps + "\n" + " Found:\n" + _existingInstalledApps))
        }
        // devices expects six columns and no foreign keys or indices beyond its TEXT primary key.
        val _columnsDevices: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsDevices.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsDevices.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsDevices.put("sessionKeyFingerprint", TableInfo.Column("sessionKeyFingerprint", "TEXT", false, 0, null, 1))
        _columnsDevices.put("pairedAt", TableInfo.Column("pairedAt", "INTEGER", true, 0, null, 1))
        _columnsDevices.put("lastSeenAt", TableInfo.Column("lastSeenAt", "INTEGER", true, 0, null, 1))
        _columnsDevices.put("channelHints", TableInfo.Column("channelHints", "TEXT", false, 0, null, 1))
        val _foreignKeysDevices: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesDevices: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoDevices: TableInfo = TableInfo("devices", _columnsDevices, _foreignKeysDevices, _indicesDevices)
        val _existingDevices: TableInfo = TableInfo.read(db, "devices")
        if (!_infoDevices.equals(_existingDevices)) {
          return RoomOpenHelper.ValidationResult(false, ("devices(com.garroro.app.data.local.entity.DeviceEntity).\n"
              + " Expected:\n" + _infoDevices + "\n" + " Found:\n" + _existingDevices))
        }
        // license_activations declares both BLOB columns with BLOB affinity. serverShareWrapped
        // has notNull true and openSessionKeyWrapped has notNull false, matching the CREATE
        // statement.
        val _columnsLicenseActivations: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        _columnsLicenseActivations.put("packageId", TableInfo.Column("packageId", "TEXT", true, 1, null, 1))
        _columnsLicenseActivations.put("serverShareWrapped", TableInfo.Column("serverShareWrapped", "BLOB", true, 0, null, 1))
        _columnsLicenseActivations.put("ticket", TableInfo.Column("ticket", "TEXT", true, 0, null, 1))
        _columnsLicenseActivations.put("wallClockMs", TableInfo.Column("wallClockMs", "INTEGER", true, 0, null, 1))
        _columnsLicenseActivations.put("elapsedRealtimeMs", TableInfo.Column("elapsedRealtimeMs", "INTEGER", true, 0, null, 1))
        _columnsLicenseActivations.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsLicenseActivations.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsLicenseActivations.put("chainId", TableInfo.Column("chainId", "TEXT", false, 0, null, 1))
        _columnsLicenseActivations.put("lastTranscript", TableInfo.Column("lastTranscript", "TEXT", false, 0, null, 1))
        _columnsLicenseActivations.put("entitlementGrantWire", TableInfo.Column("entitlementGrantWire", "TEXT", false, 0, null, 1))
        _columnsLicenseActivations.put("stepCursor", TableInfo.Column("stepCursor", "INTEGER", true, 0, null, 1))
        _columnsLicenseActivations.put("openSessionKeyWrapped", TableInfo.Column("openSessionKeyWrapped", "BLOB", false, 0, null, 1))
        _columnsLicenseActivations.put("pendingExecContext", TableInfo.Column("pendingExecContext", "TEXT", false, 0, null, 1))
        val _foreignKeysLicenseActivations: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesLicenseActivations: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoLicenseActivations: TableInfo = TableInfo("license_activations", _columnsLicenseActivations, _foreignKeysLicenseActivations, _indicesLicenseActivations)
        val _existingLicenseActivations: TableInfo = TableInfo.read(db, "license_activations")
        if (!_infoLicenseActivations.equals(_existingLicenseActivations)) {
          return RoomOpenHelper.ValidationResult(false, ("license_activations(com.garroro.app.data.local.entity.LicenseActivationEntity).\n"
              + " Expected:\n" + _infoLicenseActivations + "\n" + " Found:\n" + _existingLicenseActivations))
        }
        // risk_events expects five columns, with id as the key at position 1. AUTOINCREMENT itself
        // is not among the properties a TableInfo.Column compares.
        val _columnsRiskEvents: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(5)
        _columnsRiskEvents.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsRiskEvents.put("ts", TableInfo.Column("ts", "INTEGER", true, 0, null, 1))
        _columnsRiskEvents.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsRiskEvents.put("extra", TableInfo.Column("extra", "TEXT", true, 0, null, 1))
        _columnsRiskEvents.put("uploaded", TableInfo.Column("uploaded", "INTEGER", true, 0, null, 1))
        val _foreignKeysRiskEvents: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesRiskEvents: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoRiskEvents: TableInfo = TableInfo("risk_events", _columnsRiskEvents, _foreignKeysRiskEvents, _indicesRiskEvents)
        val _existingRiskEvents: TableInfo = TableInfo.read(db, "risk_events")
        if (!_infoRiskEvents.equals(_existingRiskEvents)) {
          return RoomOpenHelper.ValidationResult(false, ("risk_events(com.garroro.app.data.local.entity.RiskEventEntity).\n"
              + " Expected:\n" + _infoRiskEvents + "\n" + " Found:\n" + _existingRiskEvents))
        }
        // agent_memory gives key primary-key position 1 and scope position 2, mirroring the order
        // in PRIMARY KEY(`key`, `scope`).
        val _columnsAgentMemory: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(4)
        _columnsAgentMemory.put("key", TableInfo.Column("key", "TEXT", true, 1, null, 1))
        _columnsAgentMemory.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        _columnsAgentMemory.put("scope", TableInfo.Column("scope", "TEXT", true, 2, null, 1))
        _columnsAgentMemory.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysAgentMemory: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesAgentMemory: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoAgentMemory: TableInfo = TableInfo("agent_memory", _columnsAgentMemory, _foreignKeysAgentMemory, _indicesAgentMemory)
        val _existingAgentMemory: TableInfo = TableInfo.read(db, "agent_memory")
        if (!_infoAgentMemory.equals(_existingAgentMemory)) {
          return RoomOpenHelper.ValidationResult(false, ("agent_memory(com.garroro.app.data.agent.AgentMemoryEntity).\n"
              + " Expected:\n" + _infoAgentMemory + "\n" + " Found:\n" + _existingAgentMemory))
        }
        // explorer_map_entries expects six columns and no indices, so only the TEXT primary key
        // supports lookups.
        val _columnsExplorerMapEntries: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(6)
        _columnsExplorerMapEntries.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerMapEntries.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsExplorerMapEntries.put("payloadJson", TableInfo.Column("payloadJson", "TEXT", true, 0, null, 1))
        _columnsExplorerMapEntries.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsExplorerMapEntries.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
        _columnsExplorerMapEntries.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerMapEntries: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerMapEntries: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        val _infoExplorerMapEntries: TableInfo = TableInfo("explorer_map_entries", _columnsExplorerMapEntries, _foreignKeysExplorerMapEntries, _indicesExplorerMapEntries)
        val _existingExplorerMapEntries: TableInfo = TableInfo.read(db, "explorer_map_entries")
        if (!_infoExplorerMapEntries.equals(_existingExplorerMapEntries)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_map_entries(com.garroro.app.data.explore.ExplorerMapEntryEntity).\n"
              + " Expected:\n" + _infoExplorerMapEntries + "\n" + " Found:\n" + _existingExplorerMapEntries))
        }
        // explorer_notes expects its single non-unique appPackage index; a live file without it
        // fails here.
        val _columnsExplorerNotes: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(12)
        _columnsExplorerNotes.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerNotes.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerNotes.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsExplorerNotes.put("bodyText", TableInfo.Column("bodyText", "TEXT", true, 0, null, 1))
        _columnsExplorerNotes.put("imageRefsJson", TableInfo.Column("imageRefsJson", "TEXT", true, 0, null, 1))
        _columnsExplorerNotes.put("ocrTextJson", TableInfo.Column("ocrTextJson", "TEXT", false, 0, null, 1))
        _columnsExplorerNotes.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsExplorerNotes.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerNotes.put("seqDraftId", TableInfo.Column("seqDraftId", "TEXT", false, 0, null, 1))
        _columnsExplorerNotes.put("failureReason", TableInfo.Column("failureReason", "TEXT", false, 0, null, 1))
        _columnsExplorerNotes.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerNotes.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerNotes: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerNotes: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerNotes.add(TableInfo.Index("index_explorer_notes_appPackage", false, listOf("appPackage"), listOf("ASC")))
        val _infoExplorerNotes: TableInfo = TableInfo("explorer_notes", _columnsExplorerNotes, _foreignKeysExplorerNotes, _indicesExplorerNotes)
        val _existingExplorerNotes: TableInfo = TableInfo.read(db, "explorer_notes")
        if (!_infoExplorerNotes.equals(_existingExplorerNotes)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_notes(com.garroro.app.data.explore.ExplorerNoteEntity).\n"
              + " Expected:\n" + _infoExplorerNotes + "\n" + " Found:\n" + _existingExplorerNotes))
        }
        // explorer_sequences expects 21 columns and its appPackage index, but no foreign key,
        // since explorer_steps references this table rather than the other way round.
        val _columnsExplorerSequences: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(21)
        _columnsExplorerSequences.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerSequences.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerSequences.put("noteId", TableInfo.Column("noteId", "TEXT", false, 0, null, 1))
        _columnsExplorerSequences.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsExplorerSequences.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsExplorerSequences.put("version", TableInfo.Column("version", "INTEGER", true, 0, null, 1))
        _columnsExplorerSequences.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerSequences.put("stepsJson", TableInfo.Column("stepsJson", "TEXT", true, 0, null, 1))
        _columnsExplorerSequences.put("terminalAssertionJson", TableInfo.Column("terminalAssertionJson", "TEXT", true, 0, null, 1))
        _columnsExplorerSequences.put("entryActivity", TableInfo.Column("entryActivity", "TEXT", false, 0, null, 1))
        _columnsExplorerSequences.put("appVersionCode", TableInfo.Column("appVersionCode", "INTEGER", false, 0, null, 1))
        _columnsExplorerSequences.put("firstScreenTreeHash", TableInfo.Column("firstScreenTreeHash", "TEXT", false, 0, null, 1))
        _columnsExplorerSequences.put("deviceSdkInt", TableInfo.Column("deviceSdkInt", "INTEGER", false, 0, null, 1))
        _columnsExplorerSequences.put("screenBucket", TableInfo.Column("screenBucket", "TEXT", false, 0, null, 1))
        _columnsExplorerSequences.put("lastVerifiedAt", TableInfo.Column("lastVerifiedAt", "INTEGER", false, 0, null, 1))
        _columnsExplorerSequences.put("costTokensIn", TableInfo.Column("costTokensIn", "INTEGER", true, 0, null, 1))
        _columnsExplorerSequences.put("costTokensOut", TableInfo.Column("costTokensOut", "INTEGER", true, 0, null, 1))
        _columnsExplorerSequences.put("llmCalls", TableInfo.Column("llmCalls", "INTEGER", true, 0, null, 1))
        _columnsExplorerSequences.put("riskAcknowledgedAt", TableInfo.Column("riskAcknowledgedAt", "INTEGER", false, 0, null, 1))
        _columnsExplorerSequences.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerSequences.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerSequences: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerSequences: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerSequences.add(TableInfo.Index("index_explorer_sequences_appPackage", false, listOf("appPackage"), listOf("ASC")))
        val _infoExplorerSequences: TableInfo = TableInfo("explorer_sequences", _columnsExplorerSequences, _foreignKeysExplorerSequences, _indicesExplorerSequences)
        val _existingExplorerSequences: TableInfo = TableInfo.read(db, "explorer_sequences")
        if (!_infoExplorerSequences.equals(_existingExplorerSequences)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_sequences(com.garroro.app.data.explore.ExplorerSequenceEntity).\n"
              + " Expected:\n" + _infoExplorerSequences + "\n" + " Found:\n" + _existingExplorerSequences))
        }
        // explorer_steps is the only table here whose two-column key ends in an INTEGER:
        // sequenceId at position 1 and ord at position 2.
        val _columnsExplorerSteps: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        _columnsExplorerSteps.put("sequenceId", TableInfo.Column("sequenceId", "TEXT", true, 1, null, 1))
        _columnsExplorerSteps.put("ord", TableInfo.Column("ord", "INTEGER", true, 2, null, 1))
        _columnsExplorerSteps.put("actionType", TableInfo.Column("actionType", "TEXT", true, 0, null, 1))
        _columnsExplorerSteps.put("locatorHintJson", TableInfo.Column("locatorHintJson", "TEXT", false, 0, null, 1))
        _columnsExplorerSteps.put("inputText", TableInfo.Column("inputText", "TEXT", false, 0, null, 1))
        _columnsExplorerSteps.put("expectedPkg", TableInfo.Column("expectedPkg", "TEXT", false, 0, null, 1))
        _columnsExplorerSteps.put("expectedActivity", TableInfo.Column("expectedActivity", "TEXT", false, 0, null, 1))
        _columnsExplorerSteps.put("expectEffectJson", TableInfo.Column("expectEffectJson", "TEXT", false, 0, null, 1))
        _columnsExplorerSteps.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerSteps.put("evidenceJson", TableInfo.Column("evidenceJson", "TEXT", false, 0, null, 1))
        _columnsExplorerSteps.put("repairCount", TableInfo.Column("repairCount", "INTEGER", true, 0, null, 1))
        _columnsExplorerSteps.put("riskFlag", TableInfo.Column("riskFlag", "INTEGER", true, 0, null, 1))
        _columnsExplorerSteps.put("riskReason", TableInfo.Column("riskReason", "TEXT", false, 0, null, 1))
        val _foreignKeysExplorerSteps: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        // Expects the CASCADE delete from explorer_sequences on sequenceId, matching the clause in
        // createAllTables.
        _foreignKeysExplorerSteps.add(TableInfo.ForeignKey("explorer_sequences", "CASCADE", "NO ACTION", listOf("sequenceId"), listOf("id")))
        val _indicesExplorerSteps: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerSteps.add(TableInfo.Index("index_explorer_steps_sequenceId", false, listOf("sequenceId"), listOf("ASC")))
        val _infoExplorerSteps: TableInfo = TableInfo("explorer_steps", _columnsExplorerSteps, _foreignKeysExplorerSteps, _indicesExplorerSteps)
        val _existingExplorerSteps: TableInfo = TableInfo.read(db, "explorer_steps")
        if (!_infoExplorerSteps.equals(_existingExplorerSteps)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_steps(com.garroro.app.data.explore.ExplorerStepEntity).\n"
              + " Expected:\n" + _infoExplorerSteps + "\n" + " Found:\n" + _existingExplorerSteps))
        }
        // explorer_assets expects 17 columns. The expected unique index lists appPackage, kind and
        // value in that order, each ascending.
        val _columnsExplorerAssets: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(17)
        _columnsExplorerAssets.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerAssets.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerAssets.put("kind", TableInfo.Column("kind", "TEXT", true, 0, null, 1))
        _columnsExplorerAssets.put("value", TableInfo.Column("value", "TEXT", true, 0, null, 1))
        _columnsExplorerAssets.put("anchorsJson", TableInfo.Column("anchorsJson", "TEXT", true, 0, null, 1))
        _columnsExplorerAssets.put("versionFingerprint", TableInfo.Column("versionFingerprint", "TEXT", false, 0, null, 1))
        _columnsExplorerAssets.put("deviceFingerprint", TableInfo.Column("deviceFingerprint", "TEXT", false, 0, null, 1))
        _columnsExplorerAssets.put("hitCount", TableInfo.Column("hitCount", "INTEGER", true, 0, null, 1))
        _columnsExplorerAssets.put("missCount", TableInfo.Column("missCount", "INTEGER", true, 0, null, 1))
        _columnsExplorerAssets.put("missStreak", TableInfo.Column("missStreak", "INTEGER", true, 0, null, 1))
        _columnsExplorerAssets.put("lastHitAt", TableInfo.Column("lastHitAt", "INTEGER", false, 0, null, 1))
        _columnsExplorerAssets.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsExplorerAssets.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerAssets.put("linkedSeqIdsJson", TableInfo.Column("linkedSeqIdsJson", "TEXT", true, 0, null, 1))
        _columnsExplorerAssets.put("linkedFunctionCardIdsJson", TableInfo.Column("linkedFunctionCardIdsJson", "TEXT", true, 0, null, 1))
        _columnsExplorerAssets.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerAssets.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerAssets: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerAssets: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        // The true flag marks the index unique. A live index on the same columns created without
        // UNIQUE would fail this comparison.
        _indicesExplorerAssets.add(TableInfo.Index("index_explorer_assets_appPackage_kind_value", true, listOf("appPackage", "kind",
            "value"), listOf("ASC", "ASC", "ASC")))
        val _infoExplorerAssets: TableInfo = TableInfo("explorer_assets", _columnsExplorerAssets, _foreignKeysExplorerAssets, _indicesExplorerAssets)
        val _existingExplorerAssets: TableInfo = TableInfo.read(db, "explorer_assets")
        if (!_infoExplorerAssets.equals(_existingExplorerAssets)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_assets(com.garroro.app.data.explore.ExplorerAssetEntity).\n"
              + " Expected:\n" + _infoExplorerAssets + "\n" + " Found:\n" + _existingExplorerAssets))
        }
        // explorer_function_cards expects 19 columns and one non-unique index on appPackage.
        val _columnsExplorerFunctionCards: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(19)
        _columnsExplorerFunctionCards.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerFunctionCards.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerFunctionCards.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsExplorerFunctionCards.put("description", TableInfo.Column("description", "TEXT", true, 0, null, 1))
        _columnsExplorerFunctionCards.put("arriveSeqId", TableInfo.Column("arriveSeqId", "TEXT", false, 0, null, 1))
        _columnsExplorerFunctionCards.put("arriveFromStep", TableInfo.Column("arriveFromStep", "INTEGER", false, 0, null, 1))
        _columnsExplorerFunctionCards.put("arriveToStep", TableInfo.Column("arriveToStep", "INTEGER", false, 0, null, 1))
        _columnsExplorerFunctionCards.put("entryActivity", TableInfo.Column("entryActivity", "TEXT", false, 0, null, 1))
        _columnsExplorerFunctionCards.put("lastVerifiedAt", TableInfo.Column("lastVerifiedAt", "INTEGER", false, 0, null, 1))
        _columnsExplorerFunctionCards.put("useCount", TableInfo.Column("useCount", "INTEGER", true, 0, null, 1))
        _columnsExplorerFunctionCards.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerFunctionCards.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerFunctionCards.put("source", TableInfo.Column("source", "TEXT", false, 0, null, 1))
        _columnsExplorerFunctionCards.put("status", TableInfo.Column("status", "TEXT", false, 0, null, 1))
        _columnsExplorerFunctionCards.put("userRating", TableInfo.Column("userRating", "TEXT", false, 0, null, 1))
        _columnsExplorerFunctionCards.put("capabilityKey", TableInfo.Column("capabilityKey", "TEXT", false, 0, null, 1))
        _columnsExplorerFunctionCards.put("capabilityName", TableInfo.Column("capabilityName", "TEXT", false, 0, null, 1))
        // The default text "0" mirrors DEFAULT 0 in the CREATE statement. If an upgraded file
        // added capturedAt without that default, this entry makes the block fail.
        _columnsExplorerFunctionCards.put("capturedAt", TableInfo.Column("capturedAt", "INTEGER", true, 0, "0", 1))
        _columnsExplorerFunctionCards.put("appVersionCode", TableInfo.Column("appVersionCode", "INTEGER", false, 0, null, 1))
        val _foreignKeysExplorerFunctionCards: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerFunctionCards: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerFunctionCards.add(TableInfo.Index("index_explorer_function_cards_appPackage", false, listOf("appPackage"), listOf("ASC")))
        val _infoExplorerFunctionCards: TableInfo = TableInfo("explorer_function_cards", _columnsExplorerFunctionCards, _foreignKeysExplorerFunctionCards, _indicesExplorerFunctionCards)
        val _existingExplorerFunctionCards: TableInfo = TableInfo.read(db, "explorer_function_cards")
        if (!_infoExplorerFunctionCards.equals(_existingExplorerFunctionCards)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_function_cards(com.garroro.app.data.explore.ExplorerFunctionCardEntity).\n"
              + " Expected:\n" + _infoExplorerFunctionCards + "\n" + " Found:\n" + _existingExplorerFunctionCards))
        }
        // explorer_verify_runs has an INTEGER id at key position 1 and a TEXT seqId, and only
        // seqId is indexed.
        val _columnsExplorerVerifyRuns: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        _columnsExplorerVerifyRuns.put("id", TableInfo.Column("id", "INTEGER", true, 1, null, 1))
        _columnsExplorerVerifyRuns.put("seqId", TableInfo.Column("seqId", "TEXT", true, 0, null, 1))
        _columnsExplorerVerifyRuns.put("startedAt", TableInfo.Column("startedAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerVerifyRuns.put("finishedAt", TableInfo.Column("finishedAt", "INTEGER", false, 0, null, 1))
        _columnsExplorerVerifyRuns.put("executedVia", TableInfo.Column("executedVia", "TEXT", true, 0, null, 1))
        _columnsExplorerVerifyRuns.put("perStepJson", TableInfo.Column("perStepJson", "TEXT", true, 0, null, 1))
        _columnsExplorerVerifyRuns.put("verdict", TableInfo.Column("verdict", "TEXT", false, 0, null, 1))
        _columnsExplorerVerifyRuns.put("confidence", TableInfo.Column("confidence", "TEXT", false, 0, null, 1))
        _columnsExplorerVerifyRuns.put("repairCalls", TableInfo.Column("repairCalls", "INTEGER", true, 0, null, 1))
        _columnsExplorerVerifyRuns.put("costTokens", TableInfo.Column("costTokens", "INTEGER", true, 0, null, 1))
        _columnsExplorerVerifyRuns.put("failureStepIndex", TableInfo.Column("failureStepIndex", "INTEGER", false, 0, null, 1))
        _columnsExplorerVerifyRuns.put("engineSessions", TableInfo.Column("engineSessions", "INTEGER", true, 0, null, 1))
        _columnsExplorerVerifyRuns.put("abortReason", TableInfo.Column("abortReason", "TEXT", false, 0, null, 1))
        val _foreignKeysExplorerVerifyRuns: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerVerifyRuns: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerVerifyRuns.add(TableInfo.Index("index_explorer_verify_runs_seqId", false, listOf("seqId"), listOf("ASC")))
        val _infoExplorerVerifyRuns: TableInfo = TableInfo("explorer_verify_runs", _columnsExplorerVerifyRuns, _foreignKeysExplorerVerifyRuns, _indicesExplorerVerifyRuns)
        val _existingExplorerVerifyRuns: TableInfo = TableInfo.read(db, "explorer_verify_runs")
        if (!_infoExplorerVerifyRuns.equals(_existingExplorerVerifyRuns)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_verify_runs(com.garroro.app.data.explore.ExplorerVerifyRunEntity).\n"
              + " Expected:\n" + _infoExplorerVerifyRuns + "\n" + " Found:\n" + _existingExplorerVerifyRuns))
        }
        // explorer_tasks expects two separate single-column indices, on status and on createdAt. A
        // single combined index would match neither entry.
        val _columnsExplorerTasks: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsExplorerTasks.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerTasks.put("commanderDevice", TableInfo.Column("commanderDevice", "TEXT", true, 0, null, 1))
        _columnsExplorerTasks.put("targetApp", TableInfo.Column("targetApp", "TEXT", true, 0, null, 1))
        _columnsExplorerTasks.put("goalText", TableInfo.Column("goalText", "TEXT", true, 0, null, 1))
        _columnsExplorerTasks.put("budgetSteps", TableInfo.Column("budgetSteps", "INTEGER", true, 0, null, 1))
        _columnsExplorerTasks.put("budgetMs", TableInfo.Column("budgetMs", "INTEGER", true, 0, null, 1))
        _columnsExplorerTasks.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerTasks.put("resultRef", TableInfo.Column("resultRef", "TEXT", false, 0, null, 1))
        _columnsExplorerTasks.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerTasks.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerTasks: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerTasks: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerTasks.add(TableInfo.Index("index_explorer_tasks_status", false, listOf("status"), listOf("ASC")))
        _indicesExplorerTasks.add(TableInfo.Index("index_explorer_tasks_createdAt", false, listOf("createdAt"), listOf("ASC")))
        val _infoExplorerTasks: TableInfo = TableInfo("explorer_tasks", _columnsExplorerTasks, _foreignKeysExplorerTasks, _indicesExplorerTasks)
        val _existingExplorerTasks: TableInfo = TableInfo.read(db, "explorer_tasks")
        if (!_infoExplorerTasks.equals(_existingExplorerTasks)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_tasks(com.garroro.app.data.explore.ExplorerTaskEntity).\n"
              + " Expected:\n" + _infoExplorerTasks + "\n" + " Found:\n" + _existingExplorerTasks))
        }
        // explorer_screens expects 26 columns, more than any other table here. Default strings
        // such as "'NORMAL'" keep their SQL quotes because they must equal the default text SQLite
        // reports for the live column.
        val _columnsExplorerScreens: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(26)
        _columnsExplorerScreens.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerScreens.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerScreens.put("screenKey", TableInfo.Column("screenKey", "TEXT", true, 0, null, 1))
        _columnsExplorerScreens.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsExplorerScreens.put("description", TableInfo.Column("description", "TEXT", false, 0, null, 1))
        _columnsExplorerScreens.put("activity", TableInfo.Column("activity", "TEXT", false, 0, null, 1))
        _columnsExplorerScreens.put("arriveSeqId", TableInfo.Column("arriveSeqId", "TEXT", false, 0, null, 1))
        _columnsExplorerScreens.put("arriveFromStep", TableInfo.Column("arriveFromStep", "INTEGER", false, 0, null, 1))
        _columnsExplorerScreens.put("arriveToStep", TableInfo.Column("arriveToStep", "INTEGER", false, 0, null, 1))
        _columnsExplorerScreens.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsExplorerScreens.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerScreens.put("versionFingerprint", TableInfo.Column("versionFingerprint", "TEXT", false, 0, null, 1))
        _columnsExplorerScreens.put("deviceFingerprint", TableInfo.Column("deviceFingerprint", "TEXT", false, 0, null, 1))
        _columnsExplorerScreens.put("capturedAt", TableInfo.Column("capturedAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreens.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreens.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        // lowValue through templateInstanceCount are the columns whose CREATE definitions include
        // DEFAULT; each default string here matches its literal, for example "1" for
        // snapshotStable.
        _columnsExplorerScreens.put("lowValue", TableInfo.Column("lowValue", "INTEGER", true, 0, "0", 1))
        _columnsExplorerScreens.put("sourceWidth", TableInfo.Column("sourceWidth", "INTEGER", true, 0, "0", 1))
        _columnsExplorerScreens.put("sourceHeight", TableInfo.Column("sourceHeight", "INTEGER", true, 0, "0", 1))
        _columnsExplorerScreens.put("skeletonJson", TableInfo.Column("skeletonJson", "TEXT", false, 0, null, 1))
        _columnsExplorerScreens.put("screenKind", TableInfo.Column("screenKind", "TEXT", true, 0, "'NORMAL'", 1))
        _columnsExplorerScreens.put("dynamicZones", TableInfo.Column("dynamicZones", "INTEGER", true, 0, "0", 1))
        _columnsExplorerScreens.put("snapshotStable", TableInfo.Column("snapshotStable", "INTEGER", true, 0, "1", 1))
        _columnsExplorerScreens.put("screenTemplate", TableInfo.Column("screenTemplate", "TEXT", false, 0, null, 1))
        _columnsExplorerScreens.put("templateSig", TableInfo.Column("templateSig", "TEXT", false, 0, null, 1))
        _columnsExplorerScreens.put("templateInstanceCount", TableInfo.Column("templateInstanceCount", "INTEGER", true, 0, "1", 1))
        val _foreignKeysExplorerScreens: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerScreens: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerScreens.add(TableInfo.Index("index_explorer_screens_appPackage", false, listOf("appPackage"), listOf("ASC")))
        _indicesExplorerScreens.add(TableInfo.Index("index_explorer_screens_arriveSeqId", false, listOf("arriveSeqId"), listOf("ASC")))
        val _infoExplorerScreens: TableInfo = TableInfo("explorer_screens", _columnsExplorerScreens, _foreignKeysExplorerScreens, _indicesExplorerScreens)
        val _existingExplorerScreens: TableInfo = TableInfo.read(db, "explorer_screens")
        if (!_infoExplorerScreens.equals(_existingExplorerScreens)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screens(com.garroro.app.data.explore.ExplorerScreenEntity).\n"
              + " Expected:\n" + _infoExplorerScreens + "\n" + " Found:\n" + _existingExplorerScreens))
        }
        // explorer_screen_controls expects one cascading foreign key to explorer_screens plus
        // indices on screenId and appPackage.
        val _columnsExplorerScreenControls: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(17)
        _columnsExplorerScreenControls.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerScreenControls.put("screenId", TableInfo.Column("screenId", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenControls.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenControls.put("anchorJson", TableInfo.Column("anchorJson", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenControls.put("role", TableInfo.Column("role", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenControls.put("purposeText", TableInfo.Column("purposeText", "TEXT", false, 0, null, 1))
        _columnsExplorerScreenControls.put("initialStateJson", TableInfo.Column("initialStateJson", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenControls.put("defaultEnabled", TableInfo.Column("defaultEnabled", "INTEGER", false, 0, null, 1))
        _columnsExplorerScreenControls.put("availabilityConditionsText", TableInfo.Column("availabilityConditionsText", "TEXT", false, 0, null, 1))
        _columnsExplorerScreenControls.put("uiPropsJson", TableInfo.Column("uiPropsJson", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenControls.put("linkedAssetId", TableInfo.Column("linkedAssetId", "TEXT", false, 0, null, 1))
        _columnsExplorerScreenControls.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenControls.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenControls.put("capturedAt", TableInfo.Column("capturedAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenControls.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenControls.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenControls.put("stateHistoryJson", TableInfo.Column("stateHistoryJson", "TEXT", false, 0, null, 1))
        val _foreignKeysExplorerScreenControls: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        // The parent is explorer_screens, with deletes CASCADE and updates NO ACTION, from
        // screenId to id. The variants, texts and annotations blocks expect the same key.
        _foreignKeysExplorerScreenControls.add(TableInfo.ForeignKey("explorer_screens", "CASCADE", "NO ACTION", listOf("screenId"), listOf("id")))
        val _indicesExplorerScreenControls: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerScreenControls.add(TableInfo.Index("index_explorer_screen_controls_screenId", false, listOf("screenId"), listOf("ASC")))
        _indicesExplorerScreenControls.add(TableInfo.Index("index_explorer_screen_controls_appPackage", false, listOf("appPackage"), listOf("ASC")))
        val _infoExplorerScreenControls: TableInfo = TableInfo("explorer_screen_controls", _columnsExplorerScreenControls, _foreignKeysExplorerScreenControls, _indicesExplorerScreenControls)
        val _existingExplorerScreenControls: TableInfo = TableInfo.read(db, "explorer_screen_controls")
        if (!_infoExplorerScreenControls.equals(_existingExplorerScreenControls)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screen_controls(com.garroro.app.data.explore.ExplorerScreenControlEntity).\n"
              + " Expected:\n" + _infoExplorerScreenControls + "\n" + " Found:\n" + _existingExplorerScreenControls))
        }
        // explorer_failure_events expects 19 columns, no foreign keys, and three single-column
        // indices on appPackage, seqId and createdAt.
        val _columnsExplorerFailureEvents: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(19)
        _columnsExplorerFailureEvents.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerFailureEvents.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerFailureEvents.put("seqId", TableInfo.Column("seqId", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("stepOrd", TableInfo.Column("stepOrd", "INTEGER", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("eventType", TableInfo.Column("eventType", "TEXT", true, 0, null, 1))
        _columnsExplorerFailureEvents.put("signature", TableInfo.Column("signature", "TEXT", true, 0, null, 1))
        _columnsExplorerFailureEvents.put("anchorJson", TableInfo.Column("anchorJson", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("screenKey", TableInfo.Column("screenKey", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("actionType", TableInfo.Column("actionType", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("failureKind", TableInfo.Column("failureKind", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("failureMessage", TableInfo.Column("failureMessage", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("windowSnapshotJson", TableInfo.Column("windowSnapshotJson", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("appVersionCode", TableInfo.Column("appVersionCode", "INTEGER", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("deviceFingerprint", TableInfo.Column("deviceFingerprint", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("verdict", TableInfo.Column("verdict", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("attributionJson", TableInfo.Column("attributionJson", "TEXT", false, 0, null, 1))
        _columnsExplorerFailureEvents.put("attributionCalls", TableInfo.Column("attributionCalls", "INTEGER", true, 0, null, 1))
        _columnsExplorerFailureEvents.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerFailureEvents.put("attributedAt", TableInfo.Column("attributedAt", "INTEGER", false, 0, null, 1))
        val _foreignKeysExplorerFailureEvents: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerFailureEvents: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerFailureEvents.add(TableInfo.Index("index_explorer_failure_events_appPackage", false, listOf("appPackage"), listOf("ASC")))
        _indicesExplorerFailureEvents.add(TableInfo.Index("index_explorer_failure_events_seqId", false, listOf("seqId"), listOf("ASC")))
        _indicesExplorerFailureEvents.add(TableInfo.Index("index_explorer_failure_events_createdAt", false, listOf("createdAt"), listOf("ASC")))
        val _infoExplorerFailureEvents: TableInfo = TableInfo("explorer_failure_events", _columnsExplorerFailureEvents, _foreignKeysExplorerFailureEvents, _indicesExplorerFailureEvents)
        val _existingExplorerFailureEvents: TableInfo = TableInfo.read(db, "explorer_failure_events")
        if (!_infoExplorerFailureEvents.equals(_existingExplorerFailureEvents)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_failure_events(com.garroro.app.data.explore.ExplorerFailureEventEntity).\n"
              + " Expected:\n" + _infoExplorerFailureEvents + "\n" + " Found:\n" + _existingExplorerFailureEvents))
        }
        // explorer_popup_rules expects three indices, of which only the (appPackage, fingerprint)
        // one is unique.
        val _columnsExplorerPopupRules: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(9)
        _columnsExplorerPopupRules.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerPopupRules.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerPopupRules.put("fingerprint", TableInfo.Column("fingerprint", "TEXT", true, 0, null, 1))
        _columnsExplorerPopupRules.put("signatureJson", TableInfo.Column("signatureJson", "TEXT", true, 0, null, 1))
        _columnsExplorerPopupRules.put("closeActionJson", TableInfo.Column("closeActionJson", "TEXT", true, 0, null, 1))
        _columnsExplorerPopupRules.put("hitCount", TableInfo.Column("hitCount", "INTEGER", true, 0, null, 1))
        _columnsExplorerPopupRules.put("lastHitAt", TableInfo.Column("lastHitAt", "INTEGER", false, 0, null, 1))
        _columnsExplorerPopupRules.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerPopupRules.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerPopupRules: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerPopupRules: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerPopupRules.add(TableInfo.Index("index_explorer_popup_rules_appPackage", false, listOf("appPackage"), listOf("ASC")))
        _indicesExplorerPopupRules.add(TableInfo.Index("index_explorer_popup_rules_appPackage_fingerprint", true, listOf("appPackage",
            "fingerprint"), listOf("ASC", "ASC")))
        _indicesExplorerPopupRules.add(TableInfo.Index("index_explorer_popup_rules_lastHitAt", false, listOf("lastHitAt"), listOf("ASC")))
        val _infoExplorerPopupRules: TableInfo = TableInfo("explorer_popup_rules", _columnsExplorerPopupRules, _foreignKeysExplorerPopupRules, _indicesExplorerPopupRules)
        val _existingExplorerPopupRules: TableInfo = TableInfo.read(db, "explorer_popup_rules")
        if (!_infoExplorerPopupRules.equals(_existingExplorerPopupRules)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_popup_rules(com.garroro.app.data.explore.ExplorerPopupRuleEntity).\n"
              + " Expected:\n" + _infoExplorerPopupRules + "\n" + " Found:\n" + _existingExplorerPopupRules))
        }
        // explorer_change_proposals expects three non-unique single-column indices and no foreign
        // key, even though targetId names another row.
        val _columnsExplorerChangeProposals: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        _columnsExplorerChangeProposals.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerChangeProposals.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerChangeProposals.put("type", TableInfo.Column("type", "TEXT", true, 0, null, 1))
        _columnsExplorerChangeProposals.put("targetType", TableInfo.Column("targetType", "TEXT", true, 0, null, 1))
        _columnsExplorerChangeProposals.put("targetId", TableInfo.Column("targetId", "TEXT", true, 0, null, 1))
        _columnsExplorerChangeProposals.put("title", TableInfo.Column("title", "TEXT", true, 0, null, 1))
        _columnsExplorerChangeProposals.put("diffJson", TableInfo.Column("diffJson", "TEXT", true, 0, null, 1))
        _columnsExplorerChangeProposals.put("reason", TableInfo.Column("reason", "TEXT", true, 0, null, 1))
        _columnsExplorerChangeProposals.put("evidenceJson", TableInfo.Column("evidenceJson", "TEXT", false, 0, null, 1))
        _columnsExplorerChangeProposals.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerChangeProposals.put("decidedAt", TableInfo.Column("decidedAt", "INTEGER", false, 0, null, 1))
        _columnsExplorerChangeProposals.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerChangeProposals.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerChangeProposals: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerChangeProposals: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerChangeProposals.add(TableInfo.Index("index_explorer_change_proposals_appPackage", false, listOf("appPackage"), listOf("ASC")))
        _indicesExplorerChangeProposals.add(TableInfo.Index("index_explorer_change_proposals_status", false, listOf("status"), listOf("ASC")))
        _indicesExplorerChangeProposals.add(TableInfo.Index("index_explorer_change_proposals_createdAt", false, listOf("createdAt"), listOf("ASC")))
        val _infoExplorerChangeProposals: TableInfo = TableInfo("explorer_change_proposals", _columnsExplorerChangeProposals, _foreignKeysExplorerChangeProposals, _indicesExplorerChangeProposals)
        val _existingExplorerChangeProposals: TableInfo = TableInfo.read(db, "explorer_change_proposals")
        if (!_infoExplorerChangeProposals.equals(_existingExplorerChangeProposals)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_change_proposals(com.garroro.app.data.explore.ExplorerChangeProposalEntity).\n"
              + " Expected:\n" + _infoExplorerChangeProposals + "\n" + " Found:\n" + _existingExplorerChangeProposals))
        }
        // explorer_screen_variants expects a cascading key to explorer_screens and a unique index
        // on (screenId, fingerprint).
        val _columnsExplorerScreenVariants: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(10)
        _columnsExplorerScreenVariants.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerScreenVariants.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenVariants.put("screenId", TableInfo.Column("screenId", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenVariants.put("fingerprint", TableInfo.Column("fingerprint", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenVariants.put("contentJson", TableInfo.Column("contentJson", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenVariants.put("interactiveJson", TableInfo.Column("interactiveJson", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenVariants.put("arriveJson", TableInfo.Column("arriveJson", "TEXT", false, 0, null, 1))
        _columnsExplorerScreenVariants.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenVariants.put("capturedAt", TableInfo.Column("capturedAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenVariants.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerScreenVariants: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        _foreignKeysExplorerScreenVariants.add(TableInfo.ForeignKey("explorer_screens", "CASCADE", "NO ACTION", listOf("screenId"),
            listOf("id")))
        val _indicesExplorerScreenVariants: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerScreenVariants.add(TableInfo.Index("index_explorer_screen_variants_screenId", false, listOf("screenId"), listOf("ASC")))
        _indicesExplorerScreenVariants.add(TableInfo.Index("index_explorer_screen_variants_appPackage", false, listOf("appPackage"), listOf("ASC")))
        _indicesExplorerScreenVariants.add(TableInfo.Index("index_explorer_screen_variants_screenId_fingerprint", true, listOf("screenId", "fingerprint"), listOf("ASC", "ASC")))
        val _infoExplorerScreenVariants: TableInfo = TableInfo("explorer_screen_variants", _columnsExplorerScreenVariants, _foreignKeysExplorerScreenVariants, _indicesExplorerScreenVariants)
        val _existingExplorerScreenVariants: TableInfo = TableInfo.read(db, "explorer_screen_variants")
        if (!_infoExplorerScreenVariants.equals(_existingExplorerScreenVariants)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screen_variants(com.garroro.app.data.explore.ExplorerScreenVariantEntity).\n"
              + " Expected:\n" + _infoExplorerScreenVariants + "\n" + " Found:\n" + _existingExplorerScreenVariants))
        }
        // explorer_script_assets expects its (appPackage, codeSha256) index with unique set to
        // false, so adding UNIQUE to the live index would break validation.
        val _columnsExplorerScriptAssets: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(15)
        _columnsExplorerScriptAssets.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerScriptAssets.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerScriptAssets.put("name", TableInfo.Column("name", "TEXT", true, 0, null, 1))
        _columnsExplorerScriptAssets.put("summary", TableInfo.Column("summary", "TEXT", true, 0, null, 1))
        _columnsExplorerScriptAssets.put("codeText", TableInfo.Column("codeText", "TEXT", true, 0, null, 1))
        _columnsExplorerScriptAssets.put("codeSha256", TableInfo.Column("codeSha256", "TEXT", true, 0, null, 1))
        _columnsExplorerScriptAssets.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsExplorerScriptAssets.put("versionFingerprint", TableInfo.Column("versionFingerprint", "TEXT", false, 0, null, 1))
        _columnsExplorerScriptAssets.put("deviceFingerprint", TableInfo.Column("deviceFingerprint", "TEXT", false, 0, null, 1))
        _columnsExplorerScriptAssets.put("useCount", TableInfo.Column("useCount", "INTEGER", true, 0, null, 1))
        _columnsExplorerScriptAssets.put("lastUsedAt", TableInfo.Column("lastUsedAt", "INTEGER", false, 0, null, 1))
        _columnsExplorerScriptAssets.put("status", TableInfo.Column("status", "TEXT", true, 0, null, 1))
        _columnsExplorerScriptAssets.put("provenanceJson", TableInfo.Column("provenanceJson", "TEXT", false, 0, null, 1))
        _columnsExplorerScriptAssets.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScriptAssets.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerScriptAssets: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        val _indicesExplorerScriptAssets: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerScriptAssets.add(TableInfo.Index("index_explorer_script_assets_appPackage", false, listOf("appPackage"), listOf("ASC")))
        _indicesExplorerScriptAssets.add(TableInfo.Index("index_explorer_script_assets_appPackage_codeSha256", false, listOf("appPackage",
            "codeSha256"), listOf("ASC", "ASC")))
        val _infoExplorerScriptAssets: TableInfo = TableInfo("explorer_script_assets", _columnsExplorerScriptAssets, _foreignKeysExplorerScriptAssets, _indicesExplorerScriptAssets)
        val _existingExplorerScriptAssets: TableInfo = TableInfo.read(db, "explorer_script_assets")
        if (!_infoExplorerScriptAssets.equals(_existingExplorerScriptAssets)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_script_assets(com.garroro.app.data.explore.ExplorerScriptAssetEntity).\n"
              + " Expected:\n" + _infoExplorerScriptAssets + "\n" + " Found:\n" + _existingExplorerScriptAssets))
        }
        // explorer_screen_texts expects a unique (screenId, slotKey) index, separate screenId and
        // appPackage indices, and a cascading key to explorer_screens.
        val _columnsExplorerScreenTexts: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(15)
        _columnsExplorerScreenTexts.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerScreenTexts.put("screenId", TableInfo.Column("screenId", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("slotKey", TableInfo.Column("slotKey", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("text", TableInfo.Column("text", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("cls", TableInfo.Column("cls", "TEXT", false, 0, null, 1))
        _columnsExplorerScreenTexts.put("resourceId", TableInfo.Column("resourceId", "TEXT", false, 0, null, 1))
        _columnsExplorerScreenTexts.put("boundsJson", TableInfo.Column("boundsJson", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("active", TableInfo.Column("active", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("observations", TableInfo.Column("observations", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("valueChanges", TableInfo.Column("valueChanges", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("firstSeenAt", TableInfo.Column("firstSeenAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("lastSeenAt", TableInfo.Column("lastSeenAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenTexts.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerScreenTexts: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        _foreignKeysExplorerScreenTexts.add(TableInfo.ForeignKey("explorer_screens", "CASCADE", "NO ACTION", listOf("screenId"),
            listOf("id")))
        val _indicesExplorerScreenTexts: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerScreenTexts.add(TableInfo.Index("index_explorer_screen_texts_screenId", false, listOf("screenId"), listOf("ASC")))
        _indicesExplorerScreenTexts.add(TableInfo.Index("index_explorer_screen_texts_appPackage", false, listOf("appPackage"), listOf("ASC")))
        _indicesExplorerScreenTexts.add(TableInfo.Index("index_explorer_screen_texts_screenId_slotKey", true, listOf("screenId", "slotKey"), listOf("ASC", "ASC")))
        val _infoExplorerScreenTexts: TableInfo = TableInfo("explorer_screen_texts", _columnsExplorerScreenTexts, _foreignKeysExplorerScreenTexts, _indicesExplorerScreenTexts)
        val _existingExplorerScreenTexts: TableInfo = TableInfo.read(db, "explorer_screen_texts")
        if (!_infoExplorerScreenTexts.equals(_existingExplorerScreenTexts)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screen_texts(com.garroro.app.data.explore.ExplorerScreenTextEntity).\n"
              + " Expected:\n" + _infoExplorerScreenTexts + "\n" + " Found:\n" + _existingExplorerScreenTexts))
        }
        // explorer_screen_annotations is the last table checked. Its four-column unique index must
        // list screenId, targetType, targetId and source in that order.
        val _columnsExplorerScreenAnnotations: MutableMap<String, TableInfo.Column> = HashMap<String, TableInfo.Column>(13)
        _columnsExplorerScreenAnnotations.put("id", TableInfo.Column("id", "TEXT", true, 1, null, 1))
        _columnsExplorerScreenAnnotations.put("appPackage", TableInfo.Column("appPackage", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("screenId", TableInfo.Column("screenId", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("targetType", TableInfo.Column("targetType", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("targetId", TableInfo.Column("targetId", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("source", TableInfo.Column("source", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("designation", TableInfo.Column("designation", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("role", TableInfo.Column("role", "TEXT", false, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("confidence", TableInfo.Column("confidence", "REAL", false, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("evidence", TableInfo.Column("evidence", "TEXT", true, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("band", TableInfo.Column("band", "TEXT", false, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, 1))
        _columnsExplorerScreenAnnotations.put("updatedAt", TableInfo.Column("updatedAt", "INTEGER", true, 0, null, 1))
        val _foreignKeysExplorerScreenAnnotations: MutableSet<TableInfo.ForeignKey> = HashSet<TableInfo.ForeignKey>()
        _foreignKeysExplorerScreenAnnotations.add(TableInfo.ForeignKey("explorer_screens", "CASCADE", "NO ACTION", listOf("screenId"),
            listOf("id")))
        val _indicesExplorerScreenAnnotations: MutableSet<TableInfo.Index> = HashSet<TableInfo.Index>()
        _indicesExplorerScreenAnnotations.add(TableInfo.Index("index_explorer_screen_annotations_screenId", false, listOf("screenId"), listOf("ASC")))
        _indicesExplorerScreenAnnotations.add(TableInfo.Index("index_explorer_screen_annotations_appPackage", false, listOf("appPackage"), listOf("ASC")))
        _indicesExplorerScreenAnnotations.add(TableInfo.Index("index_explorer_screen_annotations_screenId_targetType_targetId_source", true, listOf("screenId", "targetType", "targetId", "source"), listOf("ASC", "ASC", "ASC", "ASC")))
        val _infoExplorerScreenAnnotations: TableInfo = TableInfo("explorer_screen_annotations", _columnsExplorerScreenAnnotations, _foreignKeysExplorerScreenAnnotations, _indicesExplorerScreenAnnotations)
        val _existingExplorerScreenAnnotations: TableInfo = TableInfo.read(db, "explorer_screen_annotations")
        if (!_infoExplorerScreenAnnotations.equals(_existingExplorerScreenAnnotations)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screen_annotations(com.garroro.app.data.explore.ExplorerScreenAnnotationEntity).\n"
              + " Expected:\n" + _infoExplorerScreenAnnotations + "\n" + " Found:\n" + _existingExplorerScreenAnnotations))
        }
        // Reached only when all 27 tables matched; a valid result carries no message.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "a30f7f1025bde627fc306b696807517f", "cde3fb26b1a0d4769b843bbd9290c9ba")
    // config.context and config.name come from the Room builder. A null name makes the open helper
    // use an in-memory database instead of a file.
    val _context: Context = config.context
    // The two false flags keep the file in the normal database directory rather than the no-backup
    // one, and do not allow data loss during corruption recovery. _openCallback is the
    // RoomOpenHelper built above, so every lifecycle event reaches the delegate.
    val _sqliteConfig: SupportSQLiteOpenHelper.Configuration = SupportSQLiteOpenHelper.Configuration(_context, config.name, _openCallback, false, false)
    // The !! throws if the configuration carries no open-helper factory. The factory chooses the
    // SQLite implementation behind the helper.
    val _helper: SupportSQLiteOpenHelper = config.sqliteOpenHelperFactory!!.create(_sqliteConfig)
    return _helper
  }

  /**
   * Lists the 27 tables the invalidation tracker watches. A write to any of them marks that table
   * changed, so observable queries over it run again. Both maps are empty: no FTS shadow tables
   * and no views are declared for tracking.
   */
  public override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = HashMap<String, String>(0)
    val _viewTables: MutableMap<String, Set<String>> = HashMap<String, Set<String>>(0)
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "user_actions", "action_sequences", "scripts",
        "ai_chat_messages", "ai_chat_sessions", "installed_apps", "devices", "license_activations",
        "risk_events", "agent_memory", "explorer_map_entries", "explorer_notes", "explorer_sequences",
        "explorer_steps", "explorer_assets", "explorer_function_cards", "explorer_verify_runs",
        "explorer_tasks", "explorer_screens", "explorer_screen_controls", "explorer_failure_events",
        "explorer_popup_rules", "explorer_change_proposals", "explorer_screen_variants",
        "explorer_script_assets", "explorer_screen_texts", "explorer_screen_annotations")
  }

  /**
   * Deletes every row from the 27 tables in one transaction, then compacts the file. If a DELETE
   * throws, setTransactionSuccessful is never reached and the whole batch rolls back.
   */
  public override fun clearAllTables() {
    // Throws when called on the main thread unless the builder allowed main-thread queries.
    super.assertNotMainThread()
    val _db: SupportSQLiteDatabase = super.openHelper.writableDatabase
    try {
      super.beginTransaction()
      // Defers foreign-key checks until commit, so the order of the DELETEs below cannot fail on a
      // constraint midway. By commit every table is empty, so the deferred checks find nothing to
      // reject.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
      // The DELETEs follow creation order. Where a parent is deleted first, its ON DELETE CASCADE
      // clears the children early: deleting explorer_sequences removes rows such as ("s1", 0) from
      // explorer_steps, and the later DELETE of explorer_steps finds nothing left.
      _db.execSQL("DELETE FROM `user_actions`")
      _db.execSQL("DELETE FROM `action_sequences`")
      _db.execSQL("DELETE FROM `scripts`")
      _db.execSQL("DELETE FROM `ai_chat_messages`")
      _db.execSQL("DELETE FROM `ai_chat_sessions`")
      _db.execSQL("DELETE FROM `installed_apps`")
      _db.execSQL("DELETE FROM `devices`")
      _db.execSQL("DELETE FROM `license_activations`")
      _db.execSQL("DELETE FROM `risk_events`")
      _db.execSQL("DELETE FROM `agent_memory`")
      _db.execSQL("DELETE FROM `explorer_map_entries`")
      _db.execSQL("DELETE FROM `explorer_notes`")
      _db.execSQL("DELETE FROM `explorer_sequences`")
      _db.execSQL("DELETE FROM `explorer_steps`")
      _db.execSQL("DELETE FROM `explorer_assets`")
      _db.execSQL("DELETE FROM `explorer_function_cards`")
      _db.execSQL("DELETE FROM `explorer_verify_runs`")
      _db.execSQL("DELETE FROM `explorer_tasks`")
      // Deleting explorer_screens here cascades to the controls, variants, texts and annotations
      // tables, since all four reference it with ON DELETE CASCADE and onOpen turned foreign keys
      // on.
      _db.execSQL("DELETE FROM `explorer_screens`")
      _db.execSQL("DELETE FROM `explorer_screen_controls`")
      _db.execSQL("DELETE FROM `explorer_failure_events`")
      _db.execSQL("DELETE FROM `explorer_popup_rules`")
      _db.execSQL("DELETE FROM `explorer_change_proposals`")
      _db.execSQL("DELETE FROM `explorer_screen_variants`")
      _db.execSQL("DELETE FROM `explorer_script_assets`")
      _db.execSQL("DELETE FROM `explorer_screen_texts`")
      _db.execSQL("DELETE FROM `explorer_screen_annotations`")
      super.setTransactionSuccessful()
    } finally {
      // endTransaction runs even when a DELETE throws, and commits only if
      // setTransactionSuccessful was reached.
      super.endTransaction()
      // Checkpoints the write-ahead log fully, moving the deletions into the main database file
      // before VACUUM. The result cursor is closed at once because only the side effect is needed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // VACUUM cannot run inside a transaction. It is skipped when this call was nested in an
      // outer transaction that is still open after endTransaction.
      if (!_db.inTransaction()) {
        // Rebuilds the database file so the space freed by the deletions is released.
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each DAO interface maps to an empty list, so none of them needs a type converter. ExplorerDao
   * appears twice because app.data.dao.ExplorerDao and com.garroro.app.data.explore.ExplorerDao are distinct
   * classes and therefore separate keys.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(ChatDao::class.java, emptyList())
    _typeConvertersMap.put(AiChatDao::class.java, emptyList())
    _typeConvertersMap.put(AppRepository::class.java, emptyList())
    _typeConvertersMap.put(DeviceDao::class.java, emptyList())
    _typeConvertersMap.put(ExplorerLicenseDao::class.java, emptyList())
    _typeConvertersMap.put(ScriptDao::class.java, emptyList())
    _typeConvertersMap.put(AgentMemoryDao::class.java, emptyList())
    _typeConvertersMap.put(MapEntryDao::class.java, emptyList())
    _typeConvertersMap.put(com.garroro.app.data.explore.ExplorerDao::class.java, emptyList())
    _typeConvertersMap.put(ExplorerDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * Returns an empty set, so this database requires no AutoMigrationSpec classes from the builder.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<Class<out AutoMigrationSpec>> = HashSet<Class<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  /**
   * Returns no automatic migrations. Moving a file from an older version to 27 therefore depends
   * on Migration objects given to the builder. Without a path, RoomOpenHelper fails, unless
   * destructive fallback is enabled, in which case dropAllTables and createAllTables rebuild an
   * empty schema.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Lazy getter with double-checked locking. The unlocked read returns the cached DaoHolder once
   * it is set; otherwise the synchronized block checks again and creates it, so racing threads
   * still end with one instance. The result is typed DeviceDao and cached in _installedAppDao.
   */
  public override fun licenseDao(): DeviceDao {
    if (_installedAppDao != null) return _installedAppDao!!
    synchronized(this) {
      if (_installedAppDao == null) {
        _installedAppDao = DaoHolder(this)
      }
      return _installedAppDao!!
    }
  }

  /**
   * Same lazy pattern as licenseDao(), locking on this database. It builds the app.data.dao
   * ExplorerDaoImpl, stores it in _deviceDao and returns it as ExplorerLicenseDao.
   */
  public override fun riskEventDao(): ExplorerLicenseDao {
    if (_deviceDao != null) return _deviceDao!!
    synchronized(this) {
      if (_deviceDao == null) {
        _deviceDao = ExplorerDaoImpl(this)
      }
      return _deviceDao!!
    }
  }

  /**
   * Creates the AgentMemoryDaoImpl with this database on the first call. All the getters here lock
   * the same monitor, so a first call to one can briefly wait on a first call to another.
   */
  public override fun agentMemoryDao(): AgentMemoryDao {
    if (_agentMemoryDao != null) return _agentMemoryDao!!
    synchronized(this) {
      if (_agentMemoryDao == null) {
        _agentMemoryDao = AgentMemoryDaoImpl(this)
      }
      return _agentMemoryDao!!
    }
  }

  /**
   * Returns the InstalledAppDao_Impl as AppRepository. It creates the instance under the database
   * lock on the first call and caches it in _aiChatMessageDao.
   */
  public override fun installedAppDao(): AppRepository {
    if (_aiChatMessageDao != null) return _aiChatMessageDao!!
    synchronized(this) {
      if (_aiChatMessageDao == null) {
        _aiChatMessageDao = InstalledAppDao_Impl(this)
      }
      return _aiChatMessageDao!!
    }
  }

  /**
   * Backed by _userActionDao and an AiChatDaoImpl instance, which is returned through the ChatDao
   * type.
   */
  public override fun chatDao(): ChatDao {
    if (_userActionDao != null) return _userActionDao!!
    synchronized(this) {
      if (_userActionDao == null) {
        _userActionDao = AiChatDaoImpl(this)
      }
      return _userActionDao!!
    }
  }

  /**
   * Creates a RiskEventDaoImpl on the first call, caches it in _riskEventDao and returns it as
   * ScriptDao.
   */
  public override fun scriptDao(): ScriptDao {
    if (_riskEventDao != null) return _riskEventDao!!
    synchronized(this) {
      if (_riskEventDao == null) {
        _riskEventDao = RiskEventDaoImpl(this)
      }
      return _riskEventDao!!
    }
  }

  /**
   * Constructs ChatSessionDao with this database and returns it as AiChatDao. Later calls get the
   * same instance from _scriptDao.
   */
  public override fun aiChatDao(): AiChatDao {
    if (_scriptDao != null) return _scriptDao!!
    synchronized(this) {
      if (_scriptDao == null) {
        _scriptDao = ChatSessionDao(this)
      }
      return _scriptDao!!
    }
  }

  /**
   * Builds the ExplorerMapEntryDao on the first call, passing this database, and returns the
   * cached instance on every later call.
   */
  public override fun explorerMapDao(): MapEntryDao {
    if (_explorerMapEntryDao != null) return _explorerMapEntryDao!!
    synchronized(this) {
      if (_explorerMapEntryDao == null) {
        _explorerMapEntryDao = ExplorerMapEntryDao(this)
      }
      return _explorerMapEntryDao!!
    }
  }

  /**
   * This getter returns the com.garroro.app.data.explore ExplorerDao, which is a different type
   * from the dao.ExplorerDao returned by explorerDao. The cached instance is an ExplorerDao_Impl.
   */
  public override fun explorerScreenDao(): com.garroro.app.data.explore.ExplorerDao {
    if (_explorerNoteDao != null) return _explorerNoteDao!!
    synchronized(this) {
      if (_explorerNoteDao == null) {
        _explorerNoteDao = ExplorerDao_Impl(this)
      }
      return _explorerNoteDao!!
    }
  }

  /**
   * Returns the DaoFactory cached in _licenseDao, typed as app.data.dao.ExplorerDao. That is the
   * same type the type-converter map lists under the plain ExplorerDao key.
   */
  public override fun explorerDao(): ExplorerDao {
    if (_licenseDao != null) return _licenseDao!!
    synchronized(this) {
      if (_licenseDao == null) {
        _licenseDao = DaoFactory(this)
      }
      return _licenseDao!!
    }
  }
}
