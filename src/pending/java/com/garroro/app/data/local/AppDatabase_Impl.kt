package com.garroro.app.data.local

import access.GateKind
import agent.memory.AgentMemoryDao
import android.content.Context
import androidx.room.DatabaseConfiguration
import androidx.room.InvalidationTracker
import androidx.room.RoomDatabase
import androidx.room.RoomOpenHelper
import com.garroro.app.data.explore.ExplorerDao_Impl
import com.garroro.app.data.explore.ExplorerMapEntryDao
import com.garroro.app.data.explore.MapEntryDao
import connection.DatabaseConnection
import app.data.dao.AiChatDao
import app.data.dao.AiChatDaoImpl
import app.data.dao.AppRepository
import app.data.dao.ChatDao
import app.data.dao.ChatSessionDao
import app.data.dao.DaoFactory
import app.data.dao.DeviceDao
import dao.ExplorerDao
import dao.ExplorerDaoImpl
import app.data.dao.ExplorerLicenseDao
import app.data.dao.InstalledAppDao_Impl
import app.data.dao.RiskEventDao
import app.data.dao.RiskEventDaoImpl
import app.data.dao.ScriptDao
import database.SqlDatabase
import app.lazy.DbUtil
import memory.AgentMemoryDaoImpl
import migration.SchemaMigration
import openhelper.OpenHelper
import openhelper.WritableDatabase
import schema.ScriptIndex
import storage.AdbConnectPort

/**
 * AppDatabase 的生成式实现。
 */
class AppDatabase_Impl : AppDatabase() {
  @Volatile
  @JvmField
  var _licenseDao: DaoFactory? = null

  @Volatile
  @JvmField
  var _userActionDao: AiChatDaoImpl? = null

  @Volatile
  @JvmField
  var _scriptDao: ChatSessionDao? = null

  @Volatile
  @JvmField
  var _aiChatMessageDao: InstalledAppDao_Impl? = null

  @Volatile
  @JvmField
  var _installedAppDao: GateKind? = null

  @Volatile
  @JvmField
  var _deviceDao: ExplorerDaoImpl? = null

  @Volatile
  @JvmField
  var _riskEventDao: RiskEventDaoImpl? = null

  @Volatile
  @JvmField
  var _agentMemoryDao: AgentMemoryDaoImpl? = null

  @Volatile
  @JvmField
  var _explorerMapEntryDao: ExplorerMapEntryDao? = null

  @Volatile
  @JvmField
  var _explorerNoteDao: ExplorerDao_Impl? = null

  @Volatile
  @JvmField
  var _explorerProposalDao: AdbConnectPort? = null

  public override fun createOpenHelper(config: DatabaseConfiguration): OpenHelper {
    // 27 is the schema version this layout belongs to. Raising it means changing the statements in
    // a, the layouts in f and both hashes together.
    val _openCallback = RoomOpenHelper(config, object : RoomOpenHelper.Delegate(27) {
      // a creates every table and index with IF NOT EXISTS. Run over an existing file, it leaves
      // existing tables as they are and does not add or alter their columns.
      public override fun a(db: SqlDatabase) {
        // user_actions names action_sequences in its foreign key before that table is created.
        // SQLite resolves the parent table only when rows are written, so the CREATE order in a
        // does not have to follow dependency order.
        db.execSQL("CREATE TABLE IF NOT EXISTS `user_actions` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `actionType` TEXT NOT NULL, `targetText` TEXT, `targetId` TEXT, `targetClassName` TEXT, `targetContentDescription` TEXT, `coordinateX` REAL NOT NULL, `coordinateY` REAL NOT NULL, `endCoordinateX` REAL NOT NULL, `endCoordinateY` REAL NOT NULL, `timestamp` INTEGER NOT NULL, `packageName` TEXT, `activityName` TEXT, `sequenceId` INTEGER NOT NULL, `inputText` TEXT, `hierarchyPath` TEXT, `actionSubtype` TEXT, `locatorMode` TEXT NOT NULL, `selectorCandidatesJson` TEXT, `selectedSelectorJson` TEXT, `autoScrollSpecJson` TEXT, FOREIGN KEY(`sequenceId`) REFERENCES `action_sequences`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        // This index on the child column serves the cascade from action_sequences; without it,
        // each parent delete would scan user_actions.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_user_actions_sequenceId` ON `user_actions` (`sequenceId`)")
        // With AUTOINCREMENT, ids of deleted rows are never handed out again. A sequenceId left
        // behind cannot come to point at a newer sequence.
        db.execSQL("CREATE TABLE IF NOT EXISTS `action_sequences` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `description` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL)")
        // sourceSequenceId is nullable and has no foreign key. A script keeps its value after the
        // sequence it names is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `scripts` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT NOT NULL, `content` TEXT NOT NULL, `description` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `sourceSequenceId` INTEGER)")
        // sessionId has no foreign key to ai_chat_sessions, so deleting a session row does not
        // remove its messages at the SQL level. isError may be NULL, unlike the NOT NULL flag
        // columns elsewhere.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ai_chat_messages` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `sessionId` TEXT NOT NULL, `role` TEXT NOT NULL, `text` TEXT NOT NULL, `contentForLlm` TEXT, `scriptName` TEXT, `isError` INTEGER, `timestamp` INTEGER NOT NULL, `source` TEXT NOT NULL)")
        // messageCount is a stored number. Nothing in the schema keeps it equal to the count of
        // matching ai_chat_messages rows.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ai_chat_sessions` (`sessionId` TEXT NOT NULL, `title` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `messageCount` INTEGER NOT NULL, PRIMARY KEY(`sessionId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `installed_apps` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `encryptedFileName` TEXT NOT NULL, `mainScript` TEXT NOT NULL, `uiMainScript` TEXT, `rights` TEXT NOT NULL, `iconPath` TEXT, `version` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `protectionLevel` TEXT, `licenseMode` TEXT, `author` TEXT, `sharePolicyKey` TEXT, `allowBtShare` INTEGER NOT NULL, `allowLanShare` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `devices` (`id` TEXT NOT NULL, `name` TEXT NOT NULL, `sessionKeyFingerprint` TEXT, `pairedAt` INTEGER NOT NULL, `lastSeenAt` INTEGER NOT NULL, `channelHints` TEXT, PRIMARY KEY(`id`))")
        // packageId is the sole key, so there is at most one activation row per package.
        // serverShareWrapped is a required BLOB, while openSessionKeyWrapped may be NULL.
        // stepCursor is NOT NULL and has no default, so every insert must supply it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `license_activations` (`packageId` TEXT NOT NULL, `serverShareWrapped` BLOB NOT NULL, `ticket` TEXT NOT NULL, `wallClockMs` INTEGER NOT NULL, `elapsedRealtimeMs` INTEGER NOT NULL, `status` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, `chainId` TEXT, `lastTranscript` TEXT, `entitlementGrantWire` TEXT, `stepCursor` INTEGER NOT NULL, `openSessionKeyWrapped` BLOB, `pendingExecContext` TEXT, PRIMARY KEY(`packageId`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `risk_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ts` INTEGER NOT NULL, `type` TEXT NOT NULL, `extra` TEXT NOT NULL, `uploaded` INTEGER NOT NULL)")
        // The key is the pair (key, scope). The same key may appear once in each scope, and a
        // second write to the same pair conflicts.
        db.execSQL("CREATE TABLE IF NOT EXISTS `agent_memory` (`key` TEXT NOT NULL, `value` TEXT NOT NULL, `scope` TEXT NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`key`, `scope`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_map_entries` (`id` TEXT NOT NULL, `title` TEXT NOT NULL, `payloadJson` TEXT NOT NULL, `source` TEXT NOT NULL, `version` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_notes` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `title` TEXT NOT NULL, `bodyText` TEXT NOT NULL, `imageRefsJson` TEXT NOT NULL, `ocrTextJson` TEXT, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `seqDraftId` TEXT, `failureReason` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_notes_appPackage` ON `explorer_notes` (`appPackage`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_sequences` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `noteId` TEXT, `source` TEXT NOT NULL, `title` TEXT NOT NULL, `version` INTEGER NOT NULL, `status` TEXT NOT NULL, `stepsJson` TEXT NOT NULL, `terminalAssertionJson` TEXT NOT NULL, `entryActivity` TEXT, `appVersionCode` INTEGER, `firstScreenTreeHash` TEXT, `deviceSdkInt` INTEGER, `screenBucket` TEXT, `lastVerifiedAt` INTEGER, `costTokensIn` INTEGER NOT NULL, `costTokensOut` INTEGER NOT NULL, `llmCalls` INTEGER NOT NULL, `riskAcknowledgedAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_sequences_appPackage` ON `explorer_sequences` (`appPackage`)")
        // Each step is keyed by (sequenceId, ord), so one sequence holds at most one step per ord
        // value. Deleting a sequence deletes all its steps, provided foreign keys are on.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_steps` (`sequenceId` TEXT NOT NULL, `ord` INTEGER NOT NULL, `actionType` TEXT NOT NULL, `locatorHintJson` TEXT, `inputText` TEXT, `expectedPkg` TEXT, `expectedActivity` TEXT, `expectEffectJson` TEXT, `status` TEXT NOT NULL, `evidenceJson` TEXT, `repairCount` INTEGER NOT NULL, `riskFlag` INTEGER NOT NULL, `riskReason` TEXT, PRIMARY KEY(`sequenceId`, `ord`), FOREIGN KEY(`sequenceId`) REFERENCES `explorer_sequences`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_steps_sequenceId` ON `explorer_steps` (`sequenceId`)")
        // Links to sequences and function cards are stored as JSON text, not foreign keys.
        // Deleting a sequence or card leaves these lists unchanged.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_assets` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `kind` TEXT NOT NULL, `value` TEXT NOT NULL, `anchorsJson` TEXT NOT NULL, `versionFingerprint` TEXT, `deviceFingerprint` TEXT, `hitCount` INTEGER NOT NULL, `missCount` INTEGER NOT NULL, `missStreak` INTEGER NOT NULL, `lastHitAt` INTEGER, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `linkedSeqIdsJson` TEXT NOT NULL, `linkedFunctionCardIdsJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_assets_appPackage_kind_value` ON `explorer_assets` (`appPackage`, `kind`, `value`)")
        // capturedAt is NOT NULL with DEFAULT 0, so an insert that omits it stores 0 rather than
        // failing.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_function_cards` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `arriveSeqId` TEXT, `arriveFromStep` INTEGER, `arriveToStep` INTEGER, `entryActivity` TEXT, `lastVerifiedAt` INTEGER, `useCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `source` TEXT, `status` TEXT, `userRating` TEXT, `capabilityKey` TEXT, `capabilityName` TEXT, `capturedAt` INTEGER NOT NULL DEFAULT 0, `appVersionCode` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_function_cards_appPackage` ON `explorer_function_cards` (`appPackage`)")
        // seqId is indexed but has no foreign key. Verify runs remain after the sequence they name
        // is deleted.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_verify_runs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seqId` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `finishedAt` INTEGER, `executedVia` TEXT NOT NULL, `perStepJson` TEXT NOT NULL, `verdict` TEXT, `confidence` TEXT, `repairCalls` INTEGER NOT NULL, `costTokens` INTEGER NOT NULL, `failureStepIndex` INTEGER, `engineSessions` INTEGER NOT NULL, `abortReason` TEXT)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_verify_runs_seqId` ON `explorer_verify_runs` (`seqId`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_tasks` (`id` TEXT NOT NULL, `commanderDevice` TEXT NOT NULL, `targetApp` TEXT NOT NULL, `goalText` TEXT NOT NULL, `budgetSteps` INTEGER NOT NULL, `budgetMs` INTEGER NOT NULL, `status` TEXT NOT NULL, `resultRef` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_tasks_status` ON `explorer_tasks` (`status`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_tasks_createdAt` ON `explorer_tasks` (`createdAt`)")
        // explorer_screens has no foreign keys of its own, but four tables reference it with ON
        // DELETE CASCADE. Deleting one screen removes its controls, variants, texts and
        // annotations.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screens` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `screenKey` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `activity` TEXT, `arriveSeqId` TEXT, `arriveFromStep` INTEGER, `arriveToStep` INTEGER, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `versionFingerprint` TEXT, `deviceFingerprint` TEXT, `capturedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `lowValue` INTEGER NOT NULL DEFAULT 0, `sourceWidth` INTEGER NOT NULL DEFAULT 0, `sourceHeight` INTEGER NOT NULL DEFAULT 0, `skeletonJson` TEXT, `screenKind` TEXT NOT NULL DEFAULT 'NORMAL', `dynamicZones` INTEGER NOT NULL DEFAULT 0, `snapshotStable` INTEGER NOT NULL DEFAULT 1, `screenTemplate` TEXT, `templateSig` TEXT, `templateInstanceCount` INTEGER NOT NULL DEFAULT 1, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screens_appPackage` ON `explorer_screens` (`appPackage`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screens_arriveSeqId` ON `explorer_screens` (`arriveSeqId`)")
        // Like the other children of explorer_screens, this table indexes screenId. The cascade
        // from a screen delete can then find child rows without a full scan.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screen_controls` (`id` TEXT NOT NULL, `screenId` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `anchorJson` TEXT NOT NULL, `role` TEXT NOT NULL, `purposeText` TEXT, `initialStateJson` TEXT NOT NULL, `defaultEnabled` INTEGER, `availabilityConditionsText` TEXT, `uiPropsJson` TEXT NOT NULL, `linkedAssetId` TEXT, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `capturedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, `stateHistoryJson` TEXT, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_controls_screenId` ON `explorer_screen_controls` (`screenId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_controls_appPackage` ON `explorer_screen_controls` (`appPackage`)")
        // seqId and stepOrd are nullable and carry no foreign keys. A failure event can exist
        // without a sequence and survives the deletion of one.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_failure_events` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `seqId` TEXT, `stepOrd` INTEGER, `eventType` TEXT NOT NULL, `signature` TEXT NOT NULL, `anchorJson` TEXT, `screenKey` TEXT, `actionType` TEXT, `failureKind` TEXT, `failureMessage` TEXT, `windowSnapshotJson` TEXT, `appVersionCode` INTEGER, `deviceFingerprint` TEXT, `verdict` TEXT, `attributionJson` TEXT, `attributionCalls` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `attributedAt` INTEGER, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_failure_events_appPackage` ON `explorer_failure_events` (`appPackage`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_failure_events_seqId` ON `explorer_failure_events` (`seqId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_failure_events_createdAt` ON `explorer_failure_events` (`createdAt`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_popup_rules` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `signatureJson` TEXT NOT NULL, `closeActionJson` TEXT NOT NULL, `hitCount` INTEGER NOT NULL, `lastHitAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_popup_rules_appPackage` ON `explorer_popup_rules` (`appPackage`)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_popup_rules_appPackage_fingerprint` ON `explorer_popup_rules` (`appPackage`, `fingerprint`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_popup_rules_lastHitAt` ON `explorer_popup_rules` (`lastHitAt`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_change_proposals` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `type` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetId` TEXT NOT NULL, `title` TEXT NOT NULL, `diffJson` TEXT NOT NULL, `reason` TEXT NOT NULL, `evidenceJson` TEXT, `status` TEXT NOT NULL, `decidedAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_change_proposals_appPackage` ON `explorer_change_proposals` (`appPackage`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_change_proposals_status` ON `explorer_change_proposals` (`status`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_change_proposals_createdAt` ON `explorer_change_proposals` (`createdAt`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screen_variants` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `screenId` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `contentJson` TEXT NOT NULL, `interactiveJson` TEXT NOT NULL, `arriveJson` TEXT, `status` TEXT NOT NULL, `capturedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_variants_screenId` ON `explorer_screen_variants` (`screenId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_variants_appPackage` ON `explorer_screen_variants` (`appPackage`)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_screen_variants_screenId_fingerprint` ON `explorer_screen_variants` (`screenId`, `fingerprint`)")
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_script_assets` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `name` TEXT NOT NULL, `summary` TEXT NOT NULL, `codeText` TEXT NOT NULL, `codeSha256` TEXT NOT NULL, `source` TEXT NOT NULL, `versionFingerprint` TEXT, `deviceFingerprint` TEXT, `useCount` INTEGER NOT NULL, `lastUsedAt` INTEGER, `status` TEXT NOT NULL, `provenanceJson` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_script_assets_appPackage` ON `explorer_script_assets` (`appPackage`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_script_assets_appPackage_codeSha256` ON `explorer_script_assets` (`appPackage`, `codeSha256`)")
        // active, observations and valueChanges are NOT NULL with no default, so every insert must
        // supply them.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screen_texts` (`id` TEXT NOT NULL, `screenId` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `slotKey` TEXT NOT NULL, `text` TEXT NOT NULL, `cls` TEXT, `resourceId` TEXT, `boundsJson` TEXT NOT NULL, `active` INTEGER NOT NULL, `observations` INTEGER NOT NULL, `valueChanges` INTEGER NOT NULL, `firstSeenAt` INTEGER NOT NULL, `lastSeenAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_texts_screenId` ON `explorer_screen_texts` (`screenId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_texts_appPackage` ON `explorer_screen_texts` (`appPackage`)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_screen_texts_screenId_slotKey` ON `explorer_screen_texts` (`screenId`, `slotKey`)")
        // confidence is a nullable REAL, the only REAL column here; a missing score stays NULL
        // rather than 0.
        db.execSQL("CREATE TABLE IF NOT EXISTS `explorer_screen_annotations` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `screenId` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetId` TEXT NOT NULL, `source` TEXT NOT NULL, `designation` TEXT NOT NULL, `role` TEXT, `confidence` REAL, `evidence` TEXT NOT NULL, `band` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE )")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_annotations_screenId` ON `explorer_screen_annotations` (`screenId`)")
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_explorer_screen_annotations_appPackage` ON `explorer_screen_annotations` (`appPackage`)")
        db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_screen_annotations_screenId_targetType_targetId_source` ON `explorer_screen_annotations` (`screenId`, `targetType`, `targetId`, `source`)")
        // room_master_table is created with IF NOT EXISTS and never dropped by b, so it survives a
        // drop and recreate; only the hash in its single row is overwritten.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The hash stored in this row must equal the first string passed to RoomOpenHelper below.
        // On later opens the stored value is what gets compared, so changing one without the other
        // makes an existing file look like a different schema. Row id 42 is the one fixed key.
        // INSERT OR REPLACE keeps exactly one row, even when a runs again after b.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a30f7f1025bde627fc306b696807517f')")
      }

      // b drops the 27 entity tables but leaves room_master_table in place. With foreign keys on,
      // dropping a parent such as explorer_screens first deletes its rows, which cascades into
      // child tables that are dropped just after.
      public override fun b(db: SqlDatabase) {
        // The tables are dropped in the same order as they are created in a.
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
        // A null list means no callbacks are registered, and the loop is skipped.
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // The callback hook here does no work; each entry is only dereferenced.
            _callback.javaClass
          }
        }
      }

      // c receives the database but issues no statements on it.
      public override fun c(db: SqlDatabase) {
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            // The callback hook here does no work; each entry is only dereferenced.
            _callback.javaClass
          }
        }
      }

      // d runs on every open, in this order: store the connection, enable foreign keys, bind the
      // tracker, then call the callbacks.
      public override fun d(db: SqlDatabase) {
        // This is reassigned on every open, so the instance always holds the connection opened
        // last.
        mDatabase = db
        // SQLite enforces foreign keys per connection and leaves them off by default, so this runs
        // on every open. Without it no ON DELETE CASCADE clause fires. Deleting an
        // action_sequences row would leave its user_actions rows. Deleting an explorer_screens row
        // would leave its controls, variants, texts and annotations.
        db.execSQL("PRAGMA foreign_keys = ON")
        // The tracker is bound on every open, after foreign keys are enabled. It watches the 27
        // tables named in createInvalidationTracker.
        internalInitInvalidationTracker(db)
        val _callbacks: List<RoomDatabase.Callback>? = mCallbacks
        if (_callbacks != null) {
          for (_callback in _callbacks) {
            _callback.a(db)
          }
        }
      }

      // The raw handle is wrapped in a DatabaseConnection and passed on; this method issues no
      // statements itself.
      public override fun e(db: SqlDatabase) {
        DbUtil.prepareForMigration(DatabaseConnection(db))
      }

      // f checks the 27 tables one by one against the layouts described in a, and returns failure
      // at the first table that differs.
      public override fun f(db: SqlDatabase): RoomOpenHelper.ValidationResult {
        // 21 is the column count of user_actions. It is only a sizing hint for the map; a wrong
        // number would not change the comparison.
        val _columnsUserActions: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(21)
        // The third argument is the column's position in the primary key. It is 1 for a
        // single-column key, 0 for non-key columns, and 2 for the second column of a composite
        // key, as in agent_memory and explorer_steps. The fourth argument is the DEFAULT text or
        // null. The last is true exactly where the CREATE statement says NOT NULL.
        _columnsUserActions.put("id", ScriptIndex.Column("id", "INTEGER", 1, null, 1, true))
        _columnsUserActions.put("actionType", ScriptIndex.Column("actionType", "TEXT", 0, null, 1, true))
        _columnsUserActions.put("targetText", ScriptIndex.Column("targetText", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("targetId", ScriptIndex.Column("targetId", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("targetClassName", ScriptIndex.Column("targetClassName", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("targetContentDescription", ScriptIndex.Column("targetContentDescription", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("coordinateX", ScriptIndex.Column("coordinateX", "REAL", 0, null, 1, true))
        _columnsUserActions.put("coordinateY", ScriptIndex.Column("coordinateY", "REAL", 0, null, 1, true))
        _columnsUserActions.put("endCoordinateX", ScriptIndex.Column("endCoordinateX", "REAL", 0, null, 1, true))
        _columnsUserActions.put("endCoordinateY", ScriptIndex.Column("endCoordinateY", "REAL", 0, null, 1, true))
        _columnsUserActions.put("timestamp", ScriptIndex.Column("timestamp", "INTEGER", 0, null, 1, true))
        _columnsUserActions.put("packageName", ScriptIndex.Column("packageName", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("activityName", ScriptIndex.Column("activityName", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("sequenceId", ScriptIndex.Column("sequenceId", "INTEGER", 0, null, 1, true))
        _columnsUserActions.put("inputText", ScriptIndex.Column("inputText", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("hierarchyPath", ScriptIndex.Column("hierarchyPath", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("actionSubtype", ScriptIndex.Column("actionSubtype", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("locatorMode", ScriptIndex.Column("locatorMode", "TEXT", 0, null, 1, true))
        _columnsUserActions.put("selectorCandidatesJson", ScriptIndex.Column("selectorCandidatesJson", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("selectedSelectorJson", ScriptIndex.Column("selectedSelectorJson", "TEXT", 0, null, 1, false))
        _columnsUserActions.put("autoScrollSpecJson", ScriptIndex.Column("autoScrollSpecJson", "TEXT", 0, null, 1, false))
        val _foreignKeysUserActions: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        // Matching the SQL, the first action string is the ON DELETE rule (CASCADE) and the second
        // is the ON UPDATE rule (NO ACTION). That is the reverse of the clause order in the CREATE
        // text. Swapping them would make a correctly built table fail validation.
        _foreignKeysUserActions.add(ScriptIndex.ForeignKey("action_sequences", "CASCADE", "NO ACTION", listOf("sequenceId"), listOf("id")))
        val _indicesUserActions: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        // false marks a non-unique index. The name must match the CREATE INDEX statement in a
        // exactly, because the index read back from the file carries that name.
        _indicesUserActions.add(ScriptIndex.Index(listOf("sequenceId"), false, listOf("ASC"), "index_user_actions_sequenceId"))
        val _infoUserActions: ScriptIndex = ScriptIndex("user_actions", _columnsUserActions, _foreignKeysUserActions, _indicesUserActions)
        val _existingUserActions: ScriptIndex = ScriptIndex.read(db, "user_actions")
        // The expected layout is held in a HashMap and HashSets, which carry no order. The order
        // of columns in the CREATE statement and the order of the put calls therefore play no
        // part. Only names, types, key positions, defaults, nullability, foreign keys and indices
        // count. The method returns at the first mismatching table, so later tables are not
        // checked and the message names only one table.
        if (!_infoUserActions.equals(_existingUserActions)) {
          // The message names the table, the entity class it maps to, and both layouts, so the
          // differing column, key or index can be read off directly.
          return RoomOpenHelper.ValidationResult(false, ("user_actions(com.garroro.app.data.local.entity.UserActionEntity).\n"
              + " Expected:\n" + _infoUserActions + "\n" + " Found:\n" + _existingUserActions))
        }
        val _columnsActionSequences: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(5)
        _columnsActionSequences.put("id", ScriptIndex.Column("id", "INTEGER", 1, null, 1, true))
        _columnsActionSequences.put("name", ScriptIndex.Column("name", "TEXT", 0, null, 1, true))
        _columnsActionSequences.put("description", ScriptIndex.Column("description", "TEXT", 0, null, 1, false))
        _columnsActionSequences.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsActionSequences.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysActionSequences: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesActionSequences: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        // action_sequences has no foreign keys or indices. The empty sets still take part in the
        // comparison, so an index added in SQL but not listed here fails validation.
        val _infoActionSequences: ScriptIndex = ScriptIndex("action_sequences", _columnsActionSequences, _foreignKeysActionSequences, _indicesActionSequences)
        val _existingActionSequences: ScriptIndex = ScriptIndex.read(db, "action_sequences")
        if (!_infoActionSequences.equals(_existingActionSequences)) {
          return RoomOpenHelper.ValidationResult(false, ("action_sequences(com.garroro.app.data.local.entity.ActionSequenceEntity).\n"
              + " Expected:\n" + _infoActionSequences + "\n" + " Found:\n" + _existingActionSequences))
        }
        val _columnsScripts: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(7)
        _columnsScripts.put("id", ScriptIndex.Column("id", "INTEGER", 1, null, 1, true))
        _columnsScripts.put("name", ScriptIndex.Column("name", "TEXT", 0, null, 1, true))
        _columnsScripts.put("content", ScriptIndex.Column("content", "TEXT", 0, null, 1, true))
        _columnsScripts.put("description", ScriptIndex.Column("description", "TEXT", 0, null, 1, false))
        _columnsScripts.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsScripts.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        _columnsScripts.put("sourceSequenceId", ScriptIndex.Column("sourceSequenceId", "INTEGER", 0, null, 1, false))
        val _foreignKeysScripts: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesScripts: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        val _infoScripts: ScriptIndex = ScriptIndex("scripts", _columnsScripts, _foreignKeysScripts, _indicesScripts)
        val _existingScripts: ScriptIndex = ScriptIndex.read(db, "scripts")
        if (!_infoScripts.equals(_existingScripts)) {
          return RoomOpenHelper.ValidationResult(false, ("scripts(com.garroro.app.data.local.entity.ScriptEntity).\n"
              + " Expected:\n" + _infoScripts + "\n" + " Found:\n" + _existingScripts))
        }
        val _columnsAiChatMessages: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(9)
        _columnsAiChatMessages.put("id", ScriptIndex.Column("id", "INTEGER", 1, null, 1, true))
        _columnsAiChatMessages.put("sessionId", ScriptIndex.Column("sessionId", "TEXT", 0, null, 1, true))
        _columnsAiChatMessages.put("role", ScriptIndex.Column("role", "TEXT", 0, null, 1, true))
        _columnsAiChatMessages.put("text", ScriptIndex.Column("text", "TEXT", 0, null, 1, true))
        _columnsAiChatMessages.put("contentForLlm", ScriptIndex.Column("contentForLlm", "TEXT", 0, null, 1, false))
        _columnsAiChatMessages.put("scriptName", ScriptIndex.Column("scriptName", "TEXT", 0, null, 1, false))
        _columnsAiChatMessages.put("isError", ScriptIndex.Column("isError", "INTEGER", 0, null, 1, false))
        _columnsAiChatMessages.put("timestamp", ScriptIndex.Column("timestamp", "INTEGER", 0, null, 1, true))
        _columnsAiChatMessages.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, true))
        val _foreignKeysAiChatMessages: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesAiChatMessages: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        val _infoAiChatMessages: ScriptIndex = ScriptIndex("ai_chat_messages", _columnsAiChatMessages, _foreignKeysAiChatMessages, _indicesAiChatMessages)
        val _existingAiChatMessages: ScriptIndex = ScriptIndex.read(db, "ai_chat_messages")
        if (!_infoAiChatMessages.equals(_existingAiChatMessages)) {
          return RoomOpenHelper.ValidationResult(false, ("ai_chat_messages(com.garroro.app.data.local.entity.AiChatMessageEntity).\n"
              + " Expected:\n" + _infoAiChatMessages + "\n" + " Found:\n" + _existingAiChatMessages))
        }
        val _columnsAiChatSessions: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(5)
        _columnsAiChatSessions.put("sessionId", ScriptIndex.Column("sessionId", "TEXT", 1, null, 1, true))
        _columnsAiChatSessions.put("title", ScriptIndex.Column("title", "TEXT", 0, null, 1, true))
        _columnsAiChatSessions.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsAiChatSessions.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        _columnsAiChatSessions.put("messageCount", ScriptIndex.Column("messageCount", "INTEGER", 0, null, 1, true))
        val _foreignKeysAiChatSessions: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesAiChatSessions: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        val _infoAiChatSessions: ScriptIndex = ScriptIndex("ai_chat_sessions", _columnsAiChatSessions, _foreignKeysAiChatSessions, _indicesAiChatSessions)
        val _existingAiChatSessions: ScriptIndex = ScriptIndex.read(db, "ai_chat_sessions")
        if (!_infoAiChatSessions.equals(_existingAiChatSessions)) {
          return RoomOpenHelper.ValidationResult(false, ("ai_chat_sessions(com.garroro.app.data.local.entity.AiChatSessionEntity).\n"
              + " Expected:\n" + _infoAiChatSessions + "\n" + " Found:\n" + _existingAiChatSessions))
        }
        val _columnsInstalledApps: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(16)
        _columnsInstalledApps.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsInstalledApps.put("name", ScriptIndex.Column("name", "TEXT", 0, null, 1, true))
        _columnsInstalledApps.put("encryptedFileName", ScriptIndex.Column("encryptedFileName", "TEXT", 0, null, 1, true))
        _columnsInstalledApps.put("mainScript", ScriptIndex.Column("mainScript", "TEXT", 0, null, 1, true))
        _columnsInstalledApps.put("uiMainScript", ScriptIndex.Column("uiMainScript", "TEXT", 0, null, 1, false))
        _columnsInstalledApps.put("rights", ScriptIndex.Column("rights", "TEXT", 0, null, 1, true))
        _columnsInstalledApps.put("iconPath", ScriptIndex.Column("iconPath", "TEXT", 0, null, 1, false))
        _columnsInstalledApps.put("version", ScriptIndex.Column("version", "TEXT", 0, null, 1, true))
        _columnsInstalledApps.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsInstalledApps.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        _columnsInstalledApps.put("protectionLevel", ScriptIndex.Column("protectionLevel", "TEXT", 0, null, 1, false))
        _columnsInstalledApps.put("licenseMode", ScriptIndex.Column("licenseMode", "TEXT", 0, null, 1, false))
        _columnsInstalledApps.put("author", ScriptIndex.Column("author", "TEXT", 0, null, 1, false))
        _columnsInstalledApps.put("sharePolicyKey", ScriptIndex.Column("sharePolicyKey", "TEXT", 0, null, 1, false))
        _columnsInstalledApps.put("allowBtShare", ScriptIndex.Column("allowBtShare", "INTEGER", 0, null, 1, true))
        _columnsInstalledApps.put("allowLanShare", ScriptIndex.Column("allowLanShare", "INTEGER", 0, null, 1, true))
        val _foreignKeysInstalledApps: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesInstalledApps: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        val _infoInstalledApps: ScriptIndex = ScriptIndex("installed_apps", _columnsInstalledApps, _foreignKeysInstalledApps, _indicesInstalledApps)
        val _existingInstalledApps: ScriptIndex = ScriptIndex.read(db, "installed_apps")
        if (!_infoInstalledApps.equals(_existingInstalledApps)) {
          return RoomOpenHelper.ValidationResult(false, ("installed_apps(com.garroro.app.data.local.entity.InstalledAppEntity).\n"
              + " Expected:\n" + _infoInstalledApps + "\n" + " Found:\n" + _existingInstalledApps))
        }
        val _columnsDevices: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(6)
        _columnsDevices.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsDevices.put("name", ScriptIndex.Column("name", "TEXT", 0, null, 1, true))
        _columnsDevices.put("sessionKeyFingerprint", ScriptIndex.Column("sessionKeyFingerprint", "TEXT", 0, null, 1, false))
        _columnsDevices.put("pairedAt", ScriptIndex.Column("pairedAt", "INTEGER", 0, null, 1, true))
        _columnsDevices.put("lastSeenAt", ScriptIndex.Column("lastSeenAt", "INTEGER", 0, null, 1, true))
        _columnsDevices.put("channelHints", ScriptIndex.Column("channelHints", "TEXT", 0, null, 1, false))
        val _foreignKeysDevices: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesDevices: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        val _infoDevices: ScriptIndex = ScriptIndex("devices", _columnsDevices, _foreignKeysDevices, _indicesDevices)
        val _existingDevices: ScriptIndex = ScriptIndex.read(db, "devices")
        if (!_infoDevices.equals(_existingDevices)) {
          return RoomOpenHelper.ValidationResult(false, ("devices(com.garroro.app.data.local.entity.DeviceEntity).\n"
              + " Expected:\n" + _infoDevices + "\n" + " Found:\n" + _existingDevices))
        }
        val _columnsLicenseActivations: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(13)
        _columnsLicenseActivations.put("packageId", ScriptIndex.Column("packageId", "TEXT", 1, null, 1, true))
        _columnsLicenseActivations.put("serverShareWrapped", ScriptIndex.Column("serverShareWrapped", "BLOB", 0, null, 1, true))
        _columnsLicenseActivations.put("ticket", ScriptIndex.Column("ticket", "TEXT", 0, null, 1, true))
        _columnsLicenseActivations.put("wallClockMs", ScriptIndex.Column("wallClockMs", "INTEGER", 0, null, 1, true))
        _columnsLicenseActivations.put("elapsedRealtimeMs", ScriptIndex.Column("elapsedRealtimeMs", "INTEGER", 0, null, 1, true))
        _columnsLicenseActivations.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsLicenseActivations.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        _columnsLicenseActivations.put("chainId", ScriptIndex.Column("chainId", "TEXT", 0, null, 1, false))
        _columnsLicenseActivations.put("lastTranscript", ScriptIndex.Column("lastTranscript", "TEXT", 0, null, 1, false))
        _columnsLicenseActivations.put("entitlementGrantWire", ScriptIndex.Column("entitlementGrantWire", "TEXT", 0, null, 1, false))
        _columnsLicenseActivations.put("stepCursor", ScriptIndex.Column("stepCursor", "INTEGER", 0, null, 1, true))
        _columnsLicenseActivations.put("openSessionKeyWrapped", ScriptIndex.Column("openSessionKeyWrapped", "BLOB", 0, null, 1, false))
        _columnsLicenseActivations.put("pendingExecContext", ScriptIndex.Column("pendingExecContext", "TEXT", 0, null, 1, false))
        val _foreignKeysLicenseActivations: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesLicenseActivations: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        val _infoLicenseActivations: ScriptIndex = ScriptIndex("license_activations", _columnsLicenseActivations, _foreignKeysLicenseActivations, _indicesLicenseActivations)
        val _existingLicenseActivations: ScriptIndex = ScriptIndex.read(db, "license_activations")
        if (!_infoLicenseActivations.equals(_existingLicenseActivations)) {
          return RoomOpenHelper.ValidationResult(false, ("license_activations(com.garroro.app.data.local.entity.LicenseActivationEntity).\n"
              + " Expected:\n" + _infoLicenseActivations + "\n" + " Found:\n" + _existingLicenseActivations))
        }
        val _columnsRiskEvents: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(5)
        _columnsRiskEvents.put("id", ScriptIndex.Column("id", "INTEGER", 1, null, 1, true))
        _columnsRiskEvents.put("ts", ScriptIndex.Column("ts", "INTEGER", 0, null, 1, true))
        _columnsRiskEvents.put("type", ScriptIndex.Column("type", "TEXT", 0, null, 1, true))
        _columnsRiskEvents.put("extra", ScriptIndex.Column("extra", "TEXT", 0, null, 1, true))
        _columnsRiskEvents.put("uploaded", ScriptIndex.Column("uploaded", "INTEGER", 0, null, 1, true))
        val _foreignKeysRiskEvents: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesRiskEvents: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        val _infoRiskEvents: ScriptIndex = ScriptIndex("risk_events", _columnsRiskEvents, _foreignKeysRiskEvents, _indicesRiskEvents)
        val _existingRiskEvents: ScriptIndex = ScriptIndex.read(db, "risk_events")
        if (!_infoRiskEvents.equals(_existingRiskEvents)) {
          return RoomOpenHelper.ValidationResult(false, ("risk_events(com.garroro.app.data.local.entity.RiskEventEntity).\n"
              + " Expected:\n" + _infoRiskEvents + "\n" + " Found:\n" + _existingRiskEvents))
        }
        val _columnsAgentMemory: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(4)
        // key and scope hold primary key positions 1 and 2, in that order, matching PRIMARY
        // KEY(`key`, `scope`).
        _columnsAgentMemory.put("key", ScriptIndex.Column("key", "TEXT", 1, null, 1, true))
        _columnsAgentMemory.put("value", ScriptIndex.Column("value", "TEXT", 0, null, 1, true))
        _columnsAgentMemory.put("scope", ScriptIndex.Column("scope", "TEXT", 2, null, 1, true))
        _columnsAgentMemory.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysAgentMemory: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesAgentMemory: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        val _infoAgentMemory: ScriptIndex = ScriptIndex("agent_memory", _columnsAgentMemory, _foreignKeysAgentMemory, _indicesAgentMemory)
        val _existingAgentMemory: ScriptIndex = ScriptIndex.read(db, "agent_memory")
        if (!_infoAgentMemory.equals(_existingAgentMemory)) {
          return RoomOpenHelper.ValidationResult(false, ("agent_memory(com.garroro.app.data.agent.AgentMemoryEntity).\n"
              + " Expected:\n" + _infoAgentMemory + "\n" + " Found:\n" + _existingAgentMemory))
        }
        val _columnsExplorerMapEntries: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(6)
        _columnsExplorerMapEntries.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerMapEntries.put("title", ScriptIndex.Column("title", "TEXT", 0, null, 1, true))
        _columnsExplorerMapEntries.put("payloadJson", ScriptIndex.Column("payloadJson", "TEXT", 0, null, 1, true))
        _columnsExplorerMapEntries.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, true))
        _columnsExplorerMapEntries.put("version", ScriptIndex.Column("version", "INTEGER", 0, null, 1, true))
        _columnsExplorerMapEntries.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerMapEntries: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerMapEntries: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        val _infoExplorerMapEntries: ScriptIndex = ScriptIndex("explorer_map_entries", _columnsExplorerMapEntries, _foreignKeysExplorerMapEntries, _indicesExplorerMapEntries)
        val _existingExplorerMapEntries: ScriptIndex = ScriptIndex.read(db, "explorer_map_entries")
        if (!_infoExplorerMapEntries.equals(_existingExplorerMapEntries)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_map_entries(com.garroro.app.data.explore.ExplorerMapEntryEntity).\n"
              + " Expected:\n" + _infoExplorerMapEntries + "\n" + " Found:\n" + _existingExplorerMapEntries))
        }
        val _columnsExplorerNotes: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(12)
        _columnsExplorerNotes.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerNotes.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerNotes.put("title", ScriptIndex.Column("title", "TEXT", 0, null, 1, true))
        _columnsExplorerNotes.put("bodyText", ScriptIndex.Column("bodyText", "TEXT", 0, null, 1, true))
        _columnsExplorerNotes.put("imageRefsJson", ScriptIndex.Column("imageRefsJson", "TEXT", 0, null, 1, true))
        _columnsExplorerNotes.put("ocrTextJson", ScriptIndex.Column("ocrTextJson", "TEXT", 0, null, 1, false))
        _columnsExplorerNotes.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, true))
        _columnsExplorerNotes.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerNotes.put("seqDraftId", ScriptIndex.Column("seqDraftId", "TEXT", 0, null, 1, false))
        _columnsExplorerNotes.put("failureReason", ScriptIndex.Column("failureReason", "TEXT", 0, null, 1, false))
        _columnsExplorerNotes.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerNotes.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerNotes: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerNotes: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerNotes.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"), "index_explorer_notes_appPackage"))
        val _infoExplorerNotes: ScriptIndex = ScriptIndex("explorer_notes", _columnsExplorerNotes, _foreignKeysExplorerNotes, _indicesExplorerNotes)
        val _existingExplorerNotes: ScriptIndex = ScriptIndex.read(db, "explorer_notes")
        if (!_infoExplorerNotes.equals(_existingExplorerNotes)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_notes(com.garroro.app.data.explore.ExplorerNoteEntity).\n"
              + " Expected:\n" + _infoExplorerNotes + "\n" + " Found:\n" + _existingExplorerNotes))
        }
        val _columnsExplorerSequences: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(21)
        _columnsExplorerSequences.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerSequences.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerSequences.put("noteId", ScriptIndex.Column("noteId", "TEXT", 0, null, 1, false))
        _columnsExplorerSequences.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, true))
        _columnsExplorerSequences.put("title", ScriptIndex.Column("title", "TEXT", 0, null, 1, true))
        _columnsExplorerSequences.put("version", ScriptIndex.Column("version", "INTEGER", 0, null, 1, true))
        _columnsExplorerSequences.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerSequences.put("stepsJson", ScriptIndex.Column("stepsJson", "TEXT", 0, null, 1, true))
        _columnsExplorerSequences.put("terminalAssertionJson", ScriptIndex.Column("terminalAssertionJson", "TEXT", 0, null, 1, true))
        _columnsExplorerSequences.put("entryActivity", ScriptIndex.Column("entryActivity", "TEXT", 0, null, 1, false))
        _columnsExplorerSequences.put("appVersionCode", ScriptIndex.Column("appVersionCode", "INTEGER", 0, null, 1, false))
        _columnsExplorerSequences.put("firstScreenTreeHash", ScriptIndex.Column("firstScreenTreeHash", "TEXT", 0, null, 1, false))
        _columnsExplorerSequences.put("deviceSdkInt", ScriptIndex.Column("deviceSdkInt", "INTEGER", 0, null, 1, false))
        _columnsExplorerSequences.put("screenBucket", ScriptIndex.Column("screenBucket", "TEXT", 0, null, 1, false))
        _columnsExplorerSequences.put("lastVerifiedAt", ScriptIndex.Column("lastVerifiedAt", "INTEGER", 0, null, 1, false))
        _columnsExplorerSequences.put("costTokensIn", ScriptIndex.Column("costTokensIn", "INTEGER", 0, null, 1, true))
        _columnsExplorerSequences.put("costTokensOut", ScriptIndex.Column("costTokensOut", "INTEGER", 0, null, 1, true))
        _columnsExplorerSequences.put("llmCalls", ScriptIndex.Column("llmCalls", "INTEGER", 0, null, 1, true))
        _columnsExplorerSequences.put("riskAcknowledgedAt", ScriptIndex.Column("riskAcknowledgedAt", "INTEGER", 0, null, 1, false))
        _columnsExplorerSequences.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerSequences.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerSequences: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerSequences: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerSequences.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"), "index_explorer_sequences_appPackage"))
        val _infoExplorerSequences: ScriptIndex = ScriptIndex("explorer_sequences", _columnsExplorerSequences, _foreignKeysExplorerSequences, _indicesExplorerSequences)
        val _existingExplorerSequences: ScriptIndex = ScriptIndex.read(db, "explorer_sequences")
        if (!_infoExplorerSequences.equals(_existingExplorerSequences)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_sequences(com.garroro.app.data.explore.ExplorerSequenceEntity).\n"
              + " Expected:\n" + _infoExplorerSequences + "\n" + " Found:\n" + _existingExplorerSequences))
        }
        val _columnsExplorerSteps: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(13)
        _columnsExplorerSteps.put("sequenceId", ScriptIndex.Column("sequenceId", "TEXT", 1, null, 1, true))
        // Position 2 makes ord the second key column. The same ord value may repeat across
        // different sequences, but not within one.
        _columnsExplorerSteps.put("ord", ScriptIndex.Column("ord", "INTEGER", 2, null, 1, true))
        _columnsExplorerSteps.put("actionType", ScriptIndex.Column("actionType", "TEXT", 0, null, 1, true))
        _columnsExplorerSteps.put("locatorHintJson", ScriptIndex.Column("locatorHintJson", "TEXT", 0, null, 1, false))
        _columnsExplorerSteps.put("inputText", ScriptIndex.Column("inputText", "TEXT", 0, null, 1, false))
        _columnsExplorerSteps.put("expectedPkg", ScriptIndex.Column("expectedPkg", "TEXT", 0, null, 1, false))
        _columnsExplorerSteps.put("expectedActivity", ScriptIndex.Column("expectedActivity", "TEXT", 0, null, 1, false))
        _columnsExplorerSteps.put("expectEffectJson", ScriptIndex.Column("expectEffectJson", "TEXT", 0, null, 1, false))
        _columnsExplorerSteps.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerSteps.put("evidenceJson", ScriptIndex.Column("evidenceJson", "TEXT", 0, null, 1, false))
        _columnsExplorerSteps.put("repairCount", ScriptIndex.Column("repairCount", "INTEGER", 0, null, 1, true))
        _columnsExplorerSteps.put("riskFlag", ScriptIndex.Column("riskFlag", "INTEGER", 0, null, 1, true))
        _columnsExplorerSteps.put("riskReason", ScriptIndex.Column("riskReason", "TEXT", 0, null, 1, false))
        val _foreignKeysExplorerSteps: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        _foreignKeysExplorerSteps.add(ScriptIndex.ForeignKey("explorer_sequences", "CASCADE", "NO ACTION", listOf("sequenceId"), listOf("id")))
        val _indicesExplorerSteps: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerSteps.add(ScriptIndex.Index(listOf("sequenceId"), false, listOf("ASC"), "index_explorer_steps_sequenceId"))
        val _infoExplorerSteps: ScriptIndex = ScriptIndex("explorer_steps", _columnsExplorerSteps, _foreignKeysExplorerSteps, _indicesExplorerSteps)
        val _existingExplorerSteps: ScriptIndex = ScriptIndex.read(db, "explorer_steps")
        if (!_infoExplorerSteps.equals(_existingExplorerSteps)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_steps(com.garroro.app.data.explore.ExplorerStepEntity).\n"
              + " Expected:\n" + _infoExplorerSteps + "\n" + " Found:\n" + _existingExplorerSteps))
        }
        val _columnsExplorerAssets: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(17)
        _columnsExplorerAssets.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerAssets.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerAssets.put("kind", ScriptIndex.Column("kind", "TEXT", 0, null, 1, true))
        _columnsExplorerAssets.put("value", ScriptIndex.Column("value", "TEXT", 0, null, 1, true))
        _columnsExplorerAssets.put("anchorsJson", ScriptIndex.Column("anchorsJson", "TEXT", 0, null, 1, true))
        _columnsExplorerAssets.put("versionFingerprint", ScriptIndex.Column("versionFingerprint", "TEXT", 0, null, 1, false))
        _columnsExplorerAssets.put("deviceFingerprint", ScriptIndex.Column("deviceFingerprint", "TEXT", 0, null, 1, false))
        _columnsExplorerAssets.put("hitCount", ScriptIndex.Column("hitCount", "INTEGER", 0, null, 1, true))
        _columnsExplorerAssets.put("missCount", ScriptIndex.Column("missCount", "INTEGER", 0, null, 1, true))
        _columnsExplorerAssets.put("missStreak", ScriptIndex.Column("missStreak", "INTEGER", 0, null, 1, true))
        _columnsExplorerAssets.put("lastHitAt", ScriptIndex.Column("lastHitAt", "INTEGER", 0, null, 1, false))
        _columnsExplorerAssets.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, true))
        _columnsExplorerAssets.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerAssets.put("linkedSeqIdsJson", ScriptIndex.Column("linkedSeqIdsJson", "TEXT", 0, null, 1, true))
        _columnsExplorerAssets.put("linkedFunctionCardIdsJson", ScriptIndex.Column("linkedFunctionCardIdsJson", "TEXT", 0, null, 1, true))
        _columnsExplorerAssets.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerAssets.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerAssets: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerAssets: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        // true makes this index unique. A second explorer_assets row with the same appPackage,
        // kind and value triple violates it.
        _indicesExplorerAssets.add(ScriptIndex.Index(listOf("appPackage", "kind",
            "value"), true, listOf("ASC", "ASC", "ASC"), "index_explorer_assets_appPackage_kind_value"))
        val _infoExplorerAssets: ScriptIndex = ScriptIndex("explorer_assets", _columnsExplorerAssets, _foreignKeysExplorerAssets, _indicesExplorerAssets)
        val _existingExplorerAssets: ScriptIndex = ScriptIndex.read(db, "explorer_assets")
        if (!_infoExplorerAssets.equals(_existingExplorerAssets)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_assets(com.garroro.app.data.explore.ExplorerAssetEntity).\n"
              + " Expected:\n" + _infoExplorerAssets + "\n" + " Found:\n" + _existingExplorerAssets))
        }
        val _columnsExplorerFunctionCards: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(19)
        _columnsExplorerFunctionCards.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerFunctionCards.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerFunctionCards.put("name", ScriptIndex.Column("name", "TEXT", 0, null, 1, true))
        _columnsExplorerFunctionCards.put("description", ScriptIndex.Column("description", "TEXT", 0, null, 1, true))
        _columnsExplorerFunctionCards.put("arriveSeqId", ScriptIndex.Column("arriveSeqId", "TEXT", 0, null, 1, false))
        _columnsExplorerFunctionCards.put("arriveFromStep", ScriptIndex.Column("arriveFromStep", "INTEGER", 0, null, 1, false))
        _columnsExplorerFunctionCards.put("arriveToStep", ScriptIndex.Column("arriveToStep", "INTEGER", 0, null, 1, false))
        _columnsExplorerFunctionCards.put("entryActivity", ScriptIndex.Column("entryActivity", "TEXT", 0, null, 1, false))
        _columnsExplorerFunctionCards.put("lastVerifiedAt", ScriptIndex.Column("lastVerifiedAt", "INTEGER", 0, null, 1, false))
        _columnsExplorerFunctionCards.put("useCount", ScriptIndex.Column("useCount", "INTEGER", 0, null, 1, true))
        _columnsExplorerFunctionCards.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerFunctionCards.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerFunctionCards.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, false))
        _columnsExplorerFunctionCards.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, false))
        _columnsExplorerFunctionCards.put("userRating", ScriptIndex.Column("userRating", "TEXT", 0, null, 1, false))
        _columnsExplorerFunctionCards.put("capabilityKey", ScriptIndex.Column("capabilityKey", "TEXT", 0, null, 1, false))
        _columnsExplorerFunctionCards.put("capabilityName", ScriptIndex.Column("capabilityName", "TEXT", 0, null, 1, false))
        // The default is the literal SQL text "0", matching DEFAULT 0 in the CREATE statement. A
        // function card inserted without capturedAt stores 0.
        _columnsExplorerFunctionCards.put("capturedAt", ScriptIndex.Column("capturedAt", "INTEGER", 0, "0", 1, true))
        _columnsExplorerFunctionCards.put("appVersionCode", ScriptIndex.Column("appVersionCode", "INTEGER", 0, null, 1, false))
        val _foreignKeysExplorerFunctionCards: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerFunctionCards: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerFunctionCards.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"),
            "index_explorer_function_cards_appPackage"))
        val _infoExplorerFunctionCards: ScriptIndex = ScriptIndex("explorer_function_cards", _columnsExplorerFunctionCards, _foreignKeysExplorerFunctionCards, _indicesExplorerFunctionCards)
        val _existingExplorerFunctionCards: ScriptIndex = ScriptIndex.read(db, "explorer_function_cards")
        if (!_infoExplorerFunctionCards.equals(_existingExplorerFunctionCards)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_function_cards(com.garroro.app.data.explore.ExplorerFunctionCardEntity).\n"
              + " Expected:\n" + _infoExplorerFunctionCards + "\n" + " Found:\n" + _existingExplorerFunctionCards))
        }
        val _columnsExplorerVerifyRuns: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(13)
        _columnsExplorerVerifyRuns.put("id", ScriptIndex.Column("id", "INTEGER", 1, null, 1, true))
        _columnsExplorerVerifyRuns.put("seqId", ScriptIndex.Column("seqId", "TEXT", 0, null, 1, true))
        _columnsExplorerVerifyRuns.put("startedAt", ScriptIndex.Column("startedAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerVerifyRuns.put("finishedAt", ScriptIndex.Column("finishedAt", "INTEGER", 0, null, 1, false))
        _columnsExplorerVerifyRuns.put("executedVia", ScriptIndex.Column("executedVia", "TEXT", 0, null, 1, true))
        _columnsExplorerVerifyRuns.put("perStepJson", ScriptIndex.Column("perStepJson", "TEXT", 0, null, 1, true))
        _columnsExplorerVerifyRuns.put("verdict", ScriptIndex.Column("verdict", "TEXT", 0, null, 1, false))
        _columnsExplorerVerifyRuns.put("confidence", ScriptIndex.Column("confidence", "TEXT", 0, null, 1, false))
        _columnsExplorerVerifyRuns.put("repairCalls", ScriptIndex.Column("repairCalls", "INTEGER", 0, null, 1, true))
        _columnsExplorerVerifyRuns.put("costTokens", ScriptIndex.Column("costTokens", "INTEGER", 0, null, 1, true))
        _columnsExplorerVerifyRuns.put("failureStepIndex", ScriptIndex.Column("failureStepIndex", "INTEGER", 0, null, 1, false))
        _columnsExplorerVerifyRuns.put("engineSessions", ScriptIndex.Column("engineSessions", "INTEGER", 0, null, 1, true))
        _columnsExplorerVerifyRuns.put("abortReason", ScriptIndex.Column("abortReason", "TEXT", 0, null, 1, false))
        val _foreignKeysExplorerVerifyRuns: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerVerifyRuns: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        // This is an index only, with no foreign key set, matching the CREATE statement. Runs are
        // not removed with their sequence.
        _indicesExplorerVerifyRuns.add(ScriptIndex.Index(listOf("seqId"), false, listOf("ASC"), "index_explorer_verify_runs_seqId"))
        val _infoExplorerVerifyRuns: ScriptIndex = ScriptIndex("explorer_verify_runs", _columnsExplorerVerifyRuns, _foreignKeysExplorerVerifyRuns, _indicesExplorerVerifyRuns)
        val _existingExplorerVerifyRuns: ScriptIndex = ScriptIndex.read(db, "explorer_verify_runs")
        if (!_infoExplorerVerifyRuns.equals(_existingExplorerVerifyRuns)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_verify_runs(com.garroro.app.data.explore.ExplorerVerifyRunEntity).\n"
              + " Expected:\n" + _infoExplorerVerifyRuns + "\n" + " Found:\n" + _existingExplorerVerifyRuns))
        }
        val _columnsExplorerTasks: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(10)
        _columnsExplorerTasks.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerTasks.put("commanderDevice", ScriptIndex.Column("commanderDevice", "TEXT", 0, null, 1, true))
        _columnsExplorerTasks.put("targetApp", ScriptIndex.Column("targetApp", "TEXT", 0, null, 1, true))
        _columnsExplorerTasks.put("goalText", ScriptIndex.Column("goalText", "TEXT", 0, null, 1, true))
        _columnsExplorerTasks.put("budgetSteps", ScriptIndex.Column("budgetSteps", "INTEGER", 0, null, 1, true))
        _columnsExplorerTasks.put("budgetMs", ScriptIndex.Column("budgetMs", "INTEGER", 0, null, 1, true))
        _columnsExplorerTasks.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerTasks.put("resultRef", ScriptIndex.Column("resultRef", "TEXT", 0, null, 1, false))
        _columnsExplorerTasks.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerTasks.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerTasks: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerTasks: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerTasks.add(ScriptIndex.Index(listOf("status"), false, listOf("ASC"), "index_explorer_tasks_status"))
        _indicesExplorerTasks.add(ScriptIndex.Index(listOf("createdAt"), false, listOf("ASC"), "index_explorer_tasks_createdAt"))
        val _infoExplorerTasks: ScriptIndex = ScriptIndex("explorer_tasks", _columnsExplorerTasks, _foreignKeysExplorerTasks, _indicesExplorerTasks)
        val _existingExplorerTasks: ScriptIndex = ScriptIndex.read(db, "explorer_tasks")
        if (!_infoExplorerTasks.equals(_existingExplorerTasks)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_tasks(com.garroro.app.data.explore.ExplorerTaskEntity).\n"
              + " Expected:\n" + _infoExplorerTasks + "\n" + " Found:\n" + _existingExplorerTasks))
        }
        val _columnsExplorerScreens: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(26)
        _columnsExplorerScreens.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerScreens.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerScreens.put("screenKey", ScriptIndex.Column("screenKey", "TEXT", 0, null, 1, true))
        _columnsExplorerScreens.put("title", ScriptIndex.Column("title", "TEXT", 0, null, 1, true))
        _columnsExplorerScreens.put("description", ScriptIndex.Column("description", "TEXT", 0, null, 1, false))
        _columnsExplorerScreens.put("activity", ScriptIndex.Column("activity", "TEXT", 0, null, 1, false))
        _columnsExplorerScreens.put("arriveSeqId", ScriptIndex.Column("arriveSeqId", "TEXT", 0, null, 1, false))
        _columnsExplorerScreens.put("arriveFromStep", ScriptIndex.Column("arriveFromStep", "INTEGER", 0, null, 1, false))
        _columnsExplorerScreens.put("arriveToStep", ScriptIndex.Column("arriveToStep", "INTEGER", 0, null, 1, false))
        _columnsExplorerScreens.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, true))
        _columnsExplorerScreens.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerScreens.put("versionFingerprint", ScriptIndex.Column("versionFingerprint", "TEXT", 0, null, 1, false))
        _columnsExplorerScreens.put("deviceFingerprint", ScriptIndex.Column("deviceFingerprint", "TEXT", 0, null, 1, false))
        _columnsExplorerScreens.put("capturedAt", ScriptIndex.Column("capturedAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreens.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreens.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        // The defaults listed here must match the CREATE text character for character. lowValue,
        // sourceWidth, sourceHeight and dynamicZones default to 0. snapshotStable and
        // templateInstanceCount default to 1. A row inserted without these columns gets exactly
        // those values.
        _columnsExplorerScreens.put("lowValue", ScriptIndex.Column("lowValue", "INTEGER", 0, "0", 1, true))
        _columnsExplorerScreens.put("sourceWidth", ScriptIndex.Column("sourceWidth", "INTEGER", 0, "0", 1, true))
        _columnsExplorerScreens.put("sourceHeight", ScriptIndex.Column("sourceHeight", "INTEGER", 0, "0", 1, true))
        _columnsExplorerScreens.put("skeletonJson", ScriptIndex.Column("skeletonJson", "TEXT", 0, null, 1, false))
        // The expected default keeps its SQL quotes: 'NORMAL' with the single quotes, not NORMAL.
        // Dropping them makes a correctly built table fail validation.
        _columnsExplorerScreens.put("screenKind", ScriptIndex.Column("screenKind", "TEXT", 0, "'NORMAL'", 1, true))
        _columnsExplorerScreens.put("dynamicZones", ScriptIndex.Column("dynamicZones", "INTEGER", 0, "0", 1, true))
        _columnsExplorerScreens.put("snapshotStable", ScriptIndex.Column("snapshotStable", "INTEGER", 0, "1", 1, true))
        _columnsExplorerScreens.put("screenTemplate", ScriptIndex.Column("screenTemplate", "TEXT", 0, null, 1, false))
        _columnsExplorerScreens.put("templateSig", ScriptIndex.Column("templateSig", "TEXT", 0, null, 1, false))
        _columnsExplorerScreens.put("templateInstanceCount", ScriptIndex.Column("templateInstanceCount", "INTEGER", 0, "1", 1, true))
        val _foreignKeysExplorerScreens: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerScreens: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerScreens.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"), "index_explorer_screens_appPackage"))
        // arriveSeqId is indexed but not a foreign key. A screen keeps its arriveSeqId after that
        // sequence is deleted.
        _indicesExplorerScreens.add(ScriptIndex.Index(listOf("arriveSeqId"), false, listOf("ASC"), "index_explorer_screens_arriveSeqId"))
        val _infoExplorerScreens: ScriptIndex = ScriptIndex("explorer_screens", _columnsExplorerScreens, _foreignKeysExplorerScreens, _indicesExplorerScreens)
        val _existingExplorerScreens: ScriptIndex = ScriptIndex.read(db, "explorer_screens")
        if (!_infoExplorerScreens.equals(_existingExplorerScreens)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screens(com.garroro.app.data.explore.ExplorerScreenEntity).\n"
              + " Expected:\n" + _infoExplorerScreens + "\n" + " Found:\n" + _existingExplorerScreens))
        }
        val _columnsExplorerScreenControls: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(17)
        _columnsExplorerScreenControls.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerScreenControls.put("screenId", ScriptIndex.Column("screenId", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenControls.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenControls.put("anchorJson", ScriptIndex.Column("anchorJson", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenControls.put("role", ScriptIndex.Column("role", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenControls.put("purposeText", ScriptIndex.Column("purposeText", "TEXT", 0, null, 1, false))
        _columnsExplorerScreenControls.put("initialStateJson", ScriptIndex.Column("initialStateJson", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenControls.put("defaultEnabled", ScriptIndex.Column("defaultEnabled", "INTEGER", 0, null, 1, false))
        _columnsExplorerScreenControls.put("availabilityConditionsText", ScriptIndex.Column("availabilityConditionsText", "TEXT", 0, null, 1, false))
        _columnsExplorerScreenControls.put("uiPropsJson", ScriptIndex.Column("uiPropsJson", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenControls.put("linkedAssetId", ScriptIndex.Column("linkedAssetId", "TEXT", 0, null, 1, false))
        _columnsExplorerScreenControls.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenControls.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenControls.put("capturedAt", ScriptIndex.Column("capturedAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenControls.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenControls.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenControls.put("stateHistoryJson", ScriptIndex.Column("stateHistoryJson", "TEXT", 0, null, 1, false))
        val _foreignKeysExplorerScreenControls: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        _foreignKeysExplorerScreenControls.add(ScriptIndex.ForeignKey("explorer_screens", "CASCADE", "NO ACTION", listOf("screenId"), listOf("id")))
        val _indicesExplorerScreenControls: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerScreenControls.add(ScriptIndex.Index(listOf("screenId"), false, listOf("ASC"), "index_explorer_screen_controls_screenId"))
        _indicesExplorerScreenControls.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"), "index_explorer_screen_controls_appPackage"))
        val _infoExplorerScreenControls: ScriptIndex = ScriptIndex("explorer_screen_controls", _columnsExplorerScreenControls, _foreignKeysExplorerScreenControls, _indicesExplorerScreenControls)
        val _existingExplorerScreenControls: ScriptIndex = ScriptIndex.read(db, "explorer_screen_controls")
        if (!_infoExplorerScreenControls.equals(_existingExplorerScreenControls)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screen_controls(com.garroro.app.data.explore.ExplorerScreenControlEntity).\n"
              + " Expected:\n" + _infoExplorerScreenControls + "\n" + " Found:\n" + _existingExplorerScreenControls))
        }
        val _columnsExplorerFailureEvents: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(19)
        _columnsExplorerFailureEvents.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerFailureEvents.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerFailureEvents.put("seqId", ScriptIndex.Column("seqId", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("stepOrd", ScriptIndex.Column("stepOrd", "INTEGER", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("eventType", ScriptIndex.Column("eventType", "TEXT", 0, null, 1, true))
        _columnsExplorerFailureEvents.put("signature", ScriptIndex.Column("signature", "TEXT", 0, null, 1, true))
        _columnsExplorerFailureEvents.put("anchorJson", ScriptIndex.Column("anchorJson", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("screenKey", ScriptIndex.Column("screenKey", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("actionType", ScriptIndex.Column("actionType", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("failureKind", ScriptIndex.Column("failureKind", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("failureMessage", ScriptIndex.Column("failureMessage", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("windowSnapshotJson", ScriptIndex.Column("windowSnapshotJson", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("appVersionCode", ScriptIndex.Column("appVersionCode", "INTEGER", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("deviceFingerprint", ScriptIndex.Column("deviceFingerprint", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("verdict", ScriptIndex.Column("verdict", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("attributionJson", ScriptIndex.Column("attributionJson", "TEXT", 0, null, 1, false))
        _columnsExplorerFailureEvents.put("attributionCalls", ScriptIndex.Column("attributionCalls", "INTEGER", 0, null, 1, true))
        _columnsExplorerFailureEvents.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerFailureEvents.put("attributedAt", ScriptIndex.Column("attributedAt", "INTEGER", 0, null, 1, false))
        val _foreignKeysExplorerFailureEvents: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerFailureEvents: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerFailureEvents.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"),
            "index_explorer_failure_events_appPackage"))
        _indicesExplorerFailureEvents.add(ScriptIndex.Index(listOf("seqId"), false, listOf("ASC"), "index_explorer_failure_events_seqId"))
        _indicesExplorerFailureEvents.add(ScriptIndex.Index(listOf("createdAt"), false, listOf("ASC"), "index_explorer_failure_events_createdAt"))
        val _infoExplorerFailureEvents: ScriptIndex = ScriptIndex("explorer_failure_events", _columnsExplorerFailureEvents, _foreignKeysExplorerFailureEvents, _indicesExplorerFailureEvents)
        val _existingExplorerFailureEvents: ScriptIndex = ScriptIndex.read(db, "explorer_failure_events")
        if (!_infoExplorerFailureEvents.equals(_existingExplorerFailureEvents)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_failure_events(com.garroro.app.data.explore.ExplorerFailureEventEntity).\n"
              + " Expected:\n" + _infoExplorerFailureEvents + "\n" + " Found:\n" + _existingExplorerFailureEvents))
        }
        val _columnsExplorerPopupRules: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(9)
        _columnsExplorerPopupRules.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerPopupRules.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerPopupRules.put("fingerprint", ScriptIndex.Column("fingerprint", "TEXT", 0, null, 1, true))
        _columnsExplorerPopupRules.put("signatureJson", ScriptIndex.Column("signatureJson", "TEXT", 0, null, 1, true))
        _columnsExplorerPopupRules.put("closeActionJson", ScriptIndex.Column("closeActionJson", "TEXT", 0, null, 1, true))
        _columnsExplorerPopupRules.put("hitCount", ScriptIndex.Column("hitCount", "INTEGER", 0, null, 1, true))
        _columnsExplorerPopupRules.put("lastHitAt", ScriptIndex.Column("lastHitAt", "INTEGER", 0, null, 1, false))
        _columnsExplorerPopupRules.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerPopupRules.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerPopupRules: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerPopupRules: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerPopupRules.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"), "index_explorer_popup_rules_appPackage"))
        // Unique on (appPackage, fingerprint): at most one popup rule per fingerprint within a
        // package.
        _indicesExplorerPopupRules.add(ScriptIndex.Index(listOf("appPackage",
            "fingerprint"), true, listOf("ASC", "ASC"), "index_explorer_popup_rules_appPackage_fingerprint"))
        _indicesExplorerPopupRules.add(ScriptIndex.Index(listOf("lastHitAt"), false, listOf("ASC"), "index_explorer_popup_rules_lastHitAt"))
        val _infoExplorerPopupRules: ScriptIndex = ScriptIndex("explorer_popup_rules", _columnsExplorerPopupRules, _foreignKeysExplorerPopupRules, _indicesExplorerPopupRules)
        val _existingExplorerPopupRules: ScriptIndex = ScriptIndex.read(db, "explorer_popup_rules")
        if (!_infoExplorerPopupRules.equals(_existingExplorerPopupRules)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_popup_rules(com.garroro.app.data.explore.ExplorerPopupRuleEntity).\n"
              + " Expected:\n" + _infoExplorerPopupRules + "\n" + " Found:\n" + _existingExplorerPopupRules))
        }
        val _columnsExplorerChangeProposals: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(13)
        _columnsExplorerChangeProposals.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerChangeProposals.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerChangeProposals.put("type", ScriptIndex.Column("type", "TEXT", 0, null, 1, true))
        _columnsExplorerChangeProposals.put("targetType", ScriptIndex.Column("targetType", "TEXT", 0, null, 1, true))
        _columnsExplorerChangeProposals.put("targetId", ScriptIndex.Column("targetId", "TEXT", 0, null, 1, true))
        _columnsExplorerChangeProposals.put("title", ScriptIndex.Column("title", "TEXT", 0, null, 1, true))
        _columnsExplorerChangeProposals.put("diffJson", ScriptIndex.Column("diffJson", "TEXT", 0, null, 1, true))
        _columnsExplorerChangeProposals.put("reason", ScriptIndex.Column("reason", "TEXT", 0, null, 1, true))
        _columnsExplorerChangeProposals.put("evidenceJson", ScriptIndex.Column("evidenceJson", "TEXT", 0, null, 1, false))
        _columnsExplorerChangeProposals.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerChangeProposals.put("decidedAt", ScriptIndex.Column("decidedAt", "INTEGER", 0, null, 1, false))
        _columnsExplorerChangeProposals.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerChangeProposals.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerChangeProposals: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerChangeProposals: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerChangeProposals.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"),
            "index_explorer_change_proposals_appPackage"))
        _indicesExplorerChangeProposals.add(ScriptIndex.Index(listOf("status"), false, listOf("ASC"), "index_explorer_change_proposals_status"))
        _indicesExplorerChangeProposals.add(ScriptIndex.Index(listOf("createdAt"), false, listOf("ASC"),
            "index_explorer_change_proposals_createdAt"))
        val _infoExplorerChangeProposals: ScriptIndex = ScriptIndex("explorer_change_proposals", _columnsExplorerChangeProposals, _foreignKeysExplorerChangeProposals, _indicesExplorerChangeProposals)
        val _existingExplorerChangeProposals: ScriptIndex = ScriptIndex.read(db, "explorer_change_proposals")
        if (!_infoExplorerChangeProposals.equals(_existingExplorerChangeProposals)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_change_proposals(com.garroro.app.data.explore.ExplorerChangeProposalEntity).\n"
              + " Expected:\n" + _infoExplorerChangeProposals + "\n" + " Found:\n" + _existingExplorerChangeProposals))
        }
        val _columnsExplorerScreenVariants: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(10)
        _columnsExplorerScreenVariants.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerScreenVariants.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenVariants.put("screenId", ScriptIndex.Column("screenId", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenVariants.put("fingerprint", ScriptIndex.Column("fingerprint", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenVariants.put("contentJson", ScriptIndex.Column("contentJson", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenVariants.put("interactiveJson", ScriptIndex.Column("interactiveJson", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenVariants.put("arriveJson", ScriptIndex.Column("arriveJson", "TEXT", 0, null, 1, false))
        _columnsExplorerScreenVariants.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenVariants.put("capturedAt", ScriptIndex.Column("capturedAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenVariants.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerScreenVariants: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        _foreignKeysExplorerScreenVariants.add(ScriptIndex.ForeignKey("explorer_screens", "CASCADE", "NO ACTION", listOf("screenId"),
            listOf("id")))
        val _indicesExplorerScreenVariants: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerScreenVariants.add(ScriptIndex.Index(listOf("screenId"), false, listOf("ASC"),
            "index_explorer_screen_variants_screenId"))
        _indicesExplorerScreenVariants.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"),
            "index_explorer_screen_variants_appPackage"))
        // Unique on (screenId, fingerprint): at most one variant per fingerprint on each screen.
        _indicesExplorerScreenVariants.add(ScriptIndex.Index(listOf("screenId", "fingerprint"), true,
            listOf("ASC", "ASC"), "index_explorer_screen_variants_screenId_fingerprint"))
        val _infoExplorerScreenVariants: ScriptIndex = ScriptIndex("explorer_screen_variants", _columnsExplorerScreenVariants, _foreignKeysExplorerScreenVariants, _indicesExplorerScreenVariants)
        val _existingExplorerScreenVariants: ScriptIndex = ScriptIndex.read(db, "explorer_screen_variants")
        if (!_infoExplorerScreenVariants.equals(_existingExplorerScreenVariants)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screen_variants(com.garroro.app.data.explore.ExplorerScreenVariantEntity).\n"
              + " Expected:\n" + _infoExplorerScreenVariants + "\n" + " Found:\n" + _existingExplorerScreenVariants))
        }
        val _columnsExplorerScriptAssets: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(15)
        _columnsExplorerScriptAssets.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerScriptAssets.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerScriptAssets.put("name", ScriptIndex.Column("name", "TEXT", 0, null, 1, true))
        _columnsExplorerScriptAssets.put("summary", ScriptIndex.Column("summary", "TEXT", 0, null, 1, true))
        _columnsExplorerScriptAssets.put("codeText", ScriptIndex.Column("codeText", "TEXT", 0, null, 1, true))
        _columnsExplorerScriptAssets.put("codeSha256", ScriptIndex.Column("codeSha256", "TEXT", 0, null, 1, true))
        _columnsExplorerScriptAssets.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, true))
        _columnsExplorerScriptAssets.put("versionFingerprint", ScriptIndex.Column("versionFingerprint", "TEXT", 0, null, 1, false))
        _columnsExplorerScriptAssets.put("deviceFingerprint", ScriptIndex.Column("deviceFingerprint", "TEXT", 0, null, 1, false))
        _columnsExplorerScriptAssets.put("useCount", ScriptIndex.Column("useCount", "INTEGER", 0, null, 1, true))
        _columnsExplorerScriptAssets.put("lastUsedAt", ScriptIndex.Column("lastUsedAt", "INTEGER", 0, null, 1, false))
        _columnsExplorerScriptAssets.put("status", ScriptIndex.Column("status", "TEXT", 0, null, 1, true))
        _columnsExplorerScriptAssets.put("provenanceJson", ScriptIndex.Column("provenanceJson", "TEXT", 0, null, 1, false))
        _columnsExplorerScriptAssets.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScriptAssets.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerScriptAssets: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        val _indicesExplorerScriptAssets: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerScriptAssets.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"),
            "index_explorer_script_assets_appPackage"))
        // This index is not unique, so the same codeSha256 may appear in several rows for one
        // package.
        _indicesExplorerScriptAssets.add(ScriptIndex.Index(listOf("appPackage",
            "codeSha256"), false, listOf("ASC", "ASC"), "index_explorer_script_assets_appPackage_codeSha256"))
        val _infoExplorerScriptAssets: ScriptIndex = ScriptIndex("explorer_script_assets", _columnsExplorerScriptAssets, _foreignKeysExplorerScriptAssets, _indicesExplorerScriptAssets)
        val _existingExplorerScriptAssets: ScriptIndex = ScriptIndex.read(db, "explorer_script_assets")
        if (!_infoExplorerScriptAssets.equals(_existingExplorerScriptAssets)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_script_assets(com.garroro.app.data.explore.ExplorerScriptAssetEntity).\n"
              + " Expected:\n" + _infoExplorerScriptAssets + "\n" + " Found:\n" + _existingExplorerScriptAssets))
        }
        val _columnsExplorerScreenTexts: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(15)
        _columnsExplorerScreenTexts.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerScreenTexts.put("screenId", ScriptIndex.Column("screenId", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("slotKey", ScriptIndex.Column("slotKey", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("text", ScriptIndex.Column("text", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("cls", ScriptIndex.Column("cls", "TEXT", 0, null, 1, false))
        _columnsExplorerScreenTexts.put("resourceId", ScriptIndex.Column("resourceId", "TEXT", 0, null, 1, false))
        _columnsExplorerScreenTexts.put("boundsJson", ScriptIndex.Column("boundsJson", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("active", ScriptIndex.Column("active", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("observations", ScriptIndex.Column("observations", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("valueChanges", ScriptIndex.Column("valueChanges", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("firstSeenAt", ScriptIndex.Column("firstSeenAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("lastSeenAt", ScriptIndex.Column("lastSeenAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenTexts.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerScreenTexts: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        _foreignKeysExplorerScreenTexts.add(ScriptIndex.ForeignKey("explorer_screens", "CASCADE", "NO ACTION", listOf("screenId"),
            listOf("id")))
        val _indicesExplorerScreenTexts: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerScreenTexts.add(ScriptIndex.Index(listOf("screenId"), false, listOf("ASC"), "index_explorer_screen_texts_screenId"))
        _indicesExplorerScreenTexts.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"),
            "index_explorer_screen_texts_appPackage"))
        // Unique on (screenId, slotKey): at most one text row per slot on each screen.
        _indicesExplorerScreenTexts.add(ScriptIndex.Index(listOf("screenId", "slotKey"), true,
            listOf("ASC", "ASC"), "index_explorer_screen_texts_screenId_slotKey"))
        val _infoExplorerScreenTexts: ScriptIndex = ScriptIndex("explorer_screen_texts", _columnsExplorerScreenTexts, _foreignKeysExplorerScreenTexts, _indicesExplorerScreenTexts)
        val _existingExplorerScreenTexts: ScriptIndex = ScriptIndex.read(db, "explorer_screen_texts")
        if (!_infoExplorerScreenTexts.equals(_existingExplorerScreenTexts)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screen_texts(com.garroro.app.data.explore.ExplorerScreenTextEntity).\n"
              + " Expected:\n" + _infoExplorerScreenTexts + "\n" + " Found:\n" + _existingExplorerScreenTexts))
        }
        val _columnsExplorerScreenAnnotations: MutableMap<String, ScriptIndex.Column> = HashMap<String, ScriptIndex.Column>(13)
        _columnsExplorerScreenAnnotations.put("id", ScriptIndex.Column("id", "TEXT", 1, null, 1, true))
        _columnsExplorerScreenAnnotations.put("appPackage", ScriptIndex.Column("appPackage", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenAnnotations.put("screenId", ScriptIndex.Column("screenId", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenAnnotations.put("targetType", ScriptIndex.Column("targetType", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenAnnotations.put("targetId", ScriptIndex.Column("targetId", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenAnnotations.put("source", ScriptIndex.Column("source", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenAnnotations.put("designation", ScriptIndex.Column("designation", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenAnnotations.put("role", ScriptIndex.Column("role", "TEXT", 0, null, 1, false))
        _columnsExplorerScreenAnnotations.put("confidence", ScriptIndex.Column("confidence", "REAL", 0, null, 1, false))
        _columnsExplorerScreenAnnotations.put("evidence", ScriptIndex.Column("evidence", "TEXT", 0, null, 1, true))
        _columnsExplorerScreenAnnotations.put("band", ScriptIndex.Column("band", "TEXT", 0, null, 1, false))
        _columnsExplorerScreenAnnotations.put("createdAt", ScriptIndex.Column("createdAt", "INTEGER", 0, null, 1, true))
        _columnsExplorerScreenAnnotations.put("updatedAt", ScriptIndex.Column("updatedAt", "INTEGER", 0, null, 1, true))
        val _foreignKeysExplorerScreenAnnotations: MutableSet<ScriptIndex.ForeignKey> = HashSet<ScriptIndex.ForeignKey>()
        _foreignKeysExplorerScreenAnnotations.add(ScriptIndex.ForeignKey("explorer_screens", "CASCADE", "NO ACTION", listOf("screenId"),
            listOf("id")))
        val _indicesExplorerScreenAnnotations: MutableSet<ScriptIndex.Index> = HashSet<ScriptIndex.Index>()
        _indicesExplorerScreenAnnotations.add(ScriptIndex.Index(listOf("screenId"), false, listOf("ASC"),
            "index_explorer_screen_annotations_screenId"))
        _indicesExplorerScreenAnnotations.add(ScriptIndex.Index(listOf("appPackage"), false, listOf("ASC"),
            "index_explorer_screen_annotations_appPackage"))
        // Unique across all four columns. The same target on a screen can carry one annotation per
        // source, and a second source adds a row rather than conflicting.
        _indicesExplorerScreenAnnotations.add(ScriptIndex.Index(listOf("screenId", "targetType", "targetId", "source"), true,
            listOf("ASC", "ASC", "ASC", "ASC"), "index_explorer_screen_annotations_screenId_targetType_targetId_source"))
        val _infoExplorerScreenAnnotations: ScriptIndex = ScriptIndex("explorer_screen_annotations", _columnsExplorerScreenAnnotations, _foreignKeysExplorerScreenAnnotations, _indicesExplorerScreenAnnotations)
        val _existingExplorerScreenAnnotations: ScriptIndex = ScriptIndex.read(db, "explorer_screen_annotations")
        if (!_infoExplorerScreenAnnotations.equals(_existingExplorerScreenAnnotations)) {
          return RoomOpenHelper.ValidationResult(false, ("explorer_screen_annotations(com.garroro.app.data.explore.ExplorerScreenAnnotationEntity).\n"
              + " Expected:\n" + _infoExplorerScreenAnnotations + "\n" + " Found:\n" + _existingExplorerScreenAnnotations))
        }
        // This is reached only when every table, foreign key and index matched.
        return RoomOpenHelper.ValidationResult(true, null)
      }
    }, "a30f7f1025bde627fc306b696807517f", "cde3fb26b1a0d4769b843bbd9290c9ba")
    val _context: Context = config.a
    val _sqliteConfig: OpenHelper.Configuration = OpenHelper.Configuration(_context, config.b, _openCallback, false, false)
    val _helper: OpenHelper = config.c.create(_sqliteConfig)
    return _helper
  }

  /**
   * Every table created in a must appear in this list; a table left out would change without
   * notifying observers. No shadow tables or views are declared, so both maps are empty.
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
   * All 27 entity tables are emptied in one transaction. room_master_table is not touched, so the
   * schema and the identity hash remain and the next open recreates nothing.
   */
  public override fun clearAllTables() {
    // Room throws here when this is called on the main thread. Clearing 27 tables, checkpointing
    // and vacuuming are blocking work.
    super.assertNotMainThread()
    val _db: WritableDatabase = super.getOpenHelper().writableDatabase()
    try {
      super.beginTransaction()
      // With deferred foreign keys, the checks run at commit instead of after each statement, so
      // the DELETE order below cannot cause a violation partway through. The setting lasts only
      // until this transaction ends. Deleting explorer_sequences before explorer_steps still
      // empties both: the cascade removes the steps, and the later DELETE on explorer_steps finds
      // nothing.
      _db.execSQL("PRAGMA defer_foreign_keys = TRUE")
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
      _db.execSQL("DELETE FROM `explorer_screens`")
      _db.execSQL("DELETE FROM `explorer_screen_controls`")
      _db.execSQL("DELETE FROM `explorer_failure_events`")
      _db.execSQL("DELETE FROM `explorer_popup_rules`")
      _db.execSQL("DELETE FROM `explorer_change_proposals`")
      _db.execSQL("DELETE FROM `explorer_screen_variants`")
      _db.execSQL("DELETE FROM `explorer_script_assets`")
      _db.execSQL("DELETE FROM `explorer_screen_texts`")
      _db.execSQL("DELETE FROM `explorer_screen_annotations`")
      // This is reached only when every DELETE succeeded. Otherwise endTransaction rolls back and
      // no table is left partly cleared.
      super.setTransactionSuccessful()
    } finally {
      super.endTransaction()
      // This sits in finally, so the checkpoint and the VACUUM are attempted even when a DELETE
      // threw and the transaction rolled back. The FULL checkpoint moves WAL content back into the
      // main file before any compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close()
      // SQLite refuses VACUUM inside a transaction. If the caller already held an outer
      // transaction, endTransaction above only closes the nested level and inTransaction stays
      // true. The VACUUM is then skipped: the rows are gone, but the file is not compacted.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM")
      }
    }
  }

  /**
   * Each DAO interface maps to an empty list, so none of them needs a type converter. ExplorerDao
   * appears twice because dao.ExplorerDao and com.garroro.app.data.explore.ExplorerDao are distinct
   * classes and therefore separate keys.
   */
  public override fun getRequiredTypeConverters(): Map<Class<*>, List<Class<*>>> {
    val _typeConvertersMap: MutableMap<Class<*>, List<Class<*>>> = HashMap<Class<*>, List<Class<*>>>()
    _typeConvertersMap.put(RiskEventDao::class.java, emptyList())
    _typeConvertersMap.put(ExplorerDao::class.java, emptyList())
    _typeConvertersMap.put(ChatDao::class.java, emptyList())
    _typeConvertersMap.put(AiChatDao::class.java, emptyList())
    _typeConvertersMap.put(AppRepository::class.java, emptyList())
    _typeConvertersMap.put(DeviceDao::class.java, emptyList())
    _typeConvertersMap.put(ExplorerLicenseDao::class.java, emptyList())
    _typeConvertersMap.put(ScriptDao::class.java, emptyList())
    _typeConvertersMap.put(AgentMemoryDao::class.java, emptyList())
    _typeConvertersMap.put(MapEntryDao::class.java, emptyList())
    _typeConvertersMap.put(com.garroro.app.data.explore.ExplorerDao::class.java, emptyList())
    return _typeConvertersMap
  }

  /**
   * The set is empty: no auto-migration spec classes are required.
   */
  public override fun getRequiredAutoMigrationSpecs(): Set<Class<Any>> {
    val _autoMigrationSpecsSet: MutableSet<Class<Any>> = HashSet<Class<Any>>()
    return _autoMigrationSpecsSet
  }

  /**
   * The list is empty, so no step between schema versions is produced here.
   */
  public override fun getAutoMigrations(autoMigrationSpecs: Map<Class<Any>, Any>): List<SchemaMigration> {
    val _autoMigrations: MutableList<SchemaMigration> = ArrayList<SchemaMigration>()
    return _autoMigrations
  }

  /**
   * The DAO is created lazily, once per database instance. The unlocked check is the fast path.
   * The repeated check under the lock stops two threads that both passed the first check from each
   * building an instance.
   */
  public override fun licenseDao(): DeviceDao {
    if (_installedAppDao != null) return _installedAppDao!!
    synchronized(this) {
      if (_installedAppDao == null) {
        _installedAppDao = GateKind(this)
      }
      return _installedAppDao!!
    }
  }

  /**
   * Same once-only pattern; the cached instance is an ExplorerDaoImpl.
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
   * Same once-only pattern; the first caller builds the AgentMemoryDaoImpl and later callers share
   * it.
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
   * Same once-only pattern; the cached instance is an InstalledAppDao_Impl.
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
   * Same once-only pattern; the cached instance is an AiChatDaoImpl.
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
   * Same once-only pattern; the cached instance is a DaoFactory.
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
   * Same once-only pattern; the cached instance is a RiskEventDaoImpl.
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
   * Same once-only pattern; the cached instance is a ChatSessionDao.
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
   * Same once-only pattern; the cached instance is an AdbConnectPort.
   */
  public override fun explorerProposalDao(): RiskEventDao {
    if (_explorerProposalDao != null) return _explorerProposalDao!!
    synchronized(this) {
      if (_explorerProposalDao == null) {
        _explorerProposalDao = AdbConnectPort(this)
      }
      return _explorerProposalDao!!
    }
  }

  /**
   * Same once-only pattern; the cached instance is an ExplorerMapEntryDao.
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
}
