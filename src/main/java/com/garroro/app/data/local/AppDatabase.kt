/*
 * Defines the app's Room database: the entity list fixes which tables exist at schema version 27,
 * and the abstract accessors give out one DAO per data area. create() builds the database over the
 * "automation_db" file and registers one migration for each step from 9 up to 27. When the stored
 * file is older, Room chains these steps by their start and end versions and runs each one's
 * migrate() in turn. Steps with many statements read them from the private SQL lists at the bottom
 * of the companion object. exportSchema = true has Room's annotation processor write each
 * version's schema out as JSON.
 */
package com.garroro.app.data.local

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import agent.memory.AgentMemoryDao
import agent.memory.AgentMemoryEntity
import app.data.dao.AiChatDao
import app.data.dao.AppRepository
import app.data.dao.ChatDao
import app.data.dao.DeviceDao
import app.data.dao.ExplorerLicenseDao
import app.data.dao.ScriptDao
import app.database.entity.ActionSequenceEntity
import app.database.entity.AiChatMessageEntity
import app.database.entity.AiChatSessionEntity
import app.database.entity.DeviceEntity
import app.database.entity.InstalledAppEntity
import app.database.entity.LicenseActivationEntity
import app.database.entity.RiskEventEntity
import app.database.entity.ScriptEntity
import app.database.entity.UserActionEntity
import android.content.Context
import com.garroro.app.data.explore.*

@Database(
    entities = [
        UserActionEntity::class,
        ActionSequenceEntity::class,
        ScriptEntity::class,
        AiChatMessageEntity::class,
        AiChatSessionEntity::class,
        InstalledAppEntity::class,
        DeviceEntity::class,
        LicenseActivationEntity::class,
        RiskEventEntity::class,
        AgentMemoryEntity::class,
        ExplorerMapEntryEntity::class,
        ExplorerNoteEntity::class,
        ExplorerSequenceEntity::class,
        ExplorerStepEntity::class,
        ExplorerAssetEntity::class,
        ExplorerFunctionCardEntity::class,
        ExplorerVerifyRunEntity::class,
        ExplorerTaskEntity::class,
        ExplorerScreenEntity::class,
        ExplorerScreenControlEntity::class,
        ExplorerFailureEventEntity::class,
        ExplorerPopupRuleEntity::class,
        ExplorerChangeProposalEntity::class,
        ExplorerScreenVariantEntity::class,
        ExplorerScriptAssetEntity::class,
        ExplorerScreenTextEntity::class,
        ExplorerScreenAnnotationEntity::class
    ],
    version = 27,
    exportSchema = true
)
/**
 * Room generates the concrete subclass. When the database opens, it compares the tables on disk
 * with the entity classes listed above. Any version stored below 27 needs a path of registered
 * migrations that ends exactly at 27.
 */
abstract class AppDatabase : RoomDatabase() {
    // The generated code picks each DAO by its return type, not by the method name. So
    // licenseDao() hands out a DeviceDao, and riskEventDao() hands out an ExplorerLicenseDao.
    abstract fun installedAppDao(): AppRepository
    abstract fun licenseDao(): DeviceDao
    abstract fun riskEventDao(): ExplorerLicenseDao
    abstract fun scriptDao(): ScriptDao
    abstract fun agentMemoryDao(): AgentMemoryDao
    abstract fun chatDao(): ChatDao
    abstract fun aiChatDao(): AiChatDao
    // MapEntryDao and this unqualified ExplorerDao resolve through the wildcard import of
    // com.garroro.app.data.explore, since no explicit import names them.
    abstract fun explorerMapDao(): MapEntryDao
    abstract fun explorerScreenDao(): ExplorerDao
    // Spelled out in full because it is a different ExplorerDao type from the one in the
    // wildcard-imported package; written unqualified it would resolve to the other one.
    abstract fun explorerDao(): app.data.dao.ExplorerDao

    companion object {
        @Volatile var instance: AppDatabase? = null

        /**
         * applicationContext is passed so the builder never holds on to a shorter-lived context.
         * The 18 migrations here cover 9→27 one version at a time. An upgrade from 20 runs the
         * seven steps 20→21 through 26→27 in ascending order. No step starts below 9.
         */
        fun create(app: Context): AppDatabase =
            Room.databaseBuilder(
                app.applicationContext,
                AppDatabase::class.java,
                "automation_db"
            ).addMigrations(
                migration9To10, migration10To11,
                migration11To12, migration12To13, migration13To14,
                migration14To15, migration15To16, migration16To17,
                migration17To18, migration18To19, migration19To20,
                migration20To21, migration21To22, migration22To23,
                migration23To24, migration24To25,
                migration25To26,
                migration26To27
            ).build()

        /** v26 → v27 —— installed_apps 加分享策略列：
         *  `sharePolicyKey`（可空）、`allowBtShare` / `allowLanShare`（默认 0） */
        private val migration26To27 = object : Migration(26, 27) {
            // SQLite refuses to add a NOT NULL column without a non-null DEFAULT, so both flags
            // carry DEFAULT 0. After the upgrade, every existing installed_apps row reads
            // allowBtShare = 0, allowLanShare = 0 and sharePolicyKey = NULL.
            override fun migrate(db: SupportSQLiteDatabase) {
                // execSQL runs one statement per call, so the statements sit in a list and are
                // executed one by one, in list order.
                listOf(
                    "ALTER TABLE `installed_apps` ADD COLUMN `sharePolicyKey` TEXT",
                    "ALTER TABLE `installed_apps` ADD COLUMN `allowBtShare` INTEGER NOT NULL DEFAULT 0",
                    "ALTER TABLE `installed_apps` ADD COLUMN `allowLanShare` INTEGER NOT NULL DEFAULT 0"
                ).forEach { db.execSQL(it) }
            }
        }

        /** v25 → v26 —— installed_apps 加可空的 `author` 列 */
        private val migration25To26 = object : Migration(25, 26) {
            // A nullable column with no default, so every row that exists before the upgrade holds
            // NULL for author.
            override fun migrate(db: SupportSQLiteDatabase) {
                db.execSQL("ALTER TABLE `installed_apps` ADD COLUMN `author` TEXT")
            }
        }

        /** v24 → v25 —— explorer_screens 加形态相关列：screenKind（默认 NORMAL）、dynamicZones（默认 0）、
         *  snapshotStable（默认 1）、screenTemplate、templateSig、templateInstanceCount（默认 1） */
        private val migration24To25 = object : Migration(24, 25) {
            // Existing screens take each column's default. A row saved at v24 reads screenKind
            // 'NORMAL', dynamicZones 0, snapshotStable 1 and templateInstanceCount 1, while
            // screenTemplate and templateSig stay NULL.
            override fun migrate(db: SupportSQLiteDatabase) {
                listOf(
                    "ALTER TABLE `explorer_screens` ADD COLUMN `screenKind` TEXT NOT NULL DEFAULT 'NORMAL'",
                    "ALTER TABLE `explorer_screens` ADD COLUMN `dynamicZones` INTEGER NOT NULL DEFAULT 0",
                    "ALTER TABLE `explorer_screens` ADD COLUMN `snapshotStable` INTEGER NOT NULL DEFAULT 1",
                    "ALTER TABLE `explorer_screens` ADD COLUMN `screenTemplate` TEXT",
                    "ALTER TABLE `explorer_screens` ADD COLUMN `templateSig` TEXT",
                    "ALTER TABLE `explorer_screens` ADD COLUMN `templateInstanceCount` INTEGER NOT NULL DEFAULT 1"
                ).forEach { db.execSQL(it) }
            }
        }


        /** v23 → v24 —— explorer_screen_annotations 加可空的 band 列 */
        private val migration23To24 = object : Migration(23, 24) {
            // explorer_screen_annotations must already exist here; it is created by the 20→21
            // step.
            override fun migrate(db: SupportSQLiteDatabase) {
                listOf(
                    "ALTER TABLE `explorer_screen_annotations` ADD COLUMN `band` TEXT"
                ).forEach { db.execSQL(it) }
            }
        }

        /** v22 → v23 —— explorer_function_cards 加 capturedAt（默认 0）与可空的 appVersionCode 列 */
        private val migration22To23 = object : Migration(22, 23) {
            // Function cards saved before this step read capturedAt as 0, since the NOT NULL
            // column needs a default. appVersionCode stays NULL for them.
            override fun migrate(db: SupportSQLiteDatabase) {
                listOf(
                    "ALTER TABLE `explorer_function_cards` ADD COLUMN `capturedAt` INTEGER NOT NULL DEFAULT 0",
                    "ALTER TABLE `explorer_function_cards` ADD COLUMN `appVersionCode` INTEGER"
                ).forEach { db.execSQL(it) }
            }
        }

        /** v21 → v22 —— explorer_function_cards 加 capabilityKey/capabilityName，
         *  explorer_screens 加 skeletonJson；全列可空 */
        private val migration21To22 = object : Migration(21, 22) {
            // Both tables come from earlier steps: explorer_function_cards from 15→16 and
            // explorer_screens from 17→18. All three added columns are nullable, so existing rows
            // hold NULL.
            override fun migrate(db: SupportSQLiteDatabase) {
                listOf(
                    "ALTER TABLE `explorer_function_cards` ADD COLUMN `capabilityKey` TEXT",
                    "ALTER TABLE `explorer_function_cards` ADD COLUMN `capabilityName` TEXT",
                    "ALTER TABLE `explorer_screens` ADD COLUMN `skeletonJson` TEXT"
                ).forEach { db.execSQL(it) }
            }
        }

        /** v20 → v21 —— 建 explorer_screen_texts / explorer_screen_annotations，
         *  explorer_screens 加 sourceWidth/sourceHeight（默认 0） */
        private val migration20To21 = object : Migration(20, 21) {
            // The two new tables are created before the column additions run. Both tables declare
            // a foreign key to explorer_screens(id) with ON DELETE CASCADE, and that table has
            // existed since 17→18.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Each new table's indexes follow its CREATE TABLE in the list, so every index is
                // built on a table that already exists. The unique indexes allow one text per
                // (screenId, slotKey) and one annotation per (screenId, targetType, targetId,
                // source).
                for (sql in screenTextsAndAnnotationsSql) db.execSQL(sql)
                // Pre-existing screens get sourceWidth = 0 and sourceHeight = 0 from the NOT NULL
                // defaults.
                for (sql in screenSourceSizeSql) db.execSQL(sql)
            }
        }

        /** v19 → v20 —— 建 explorer_screen_variants / explorer_script_assets，
         *  explorer_screens 加 lowValue（默认 0），explorer_screen_controls 加 stateHistoryJson */
        private val migration19To20 = object : Migration(19, 20) {
            // The new variant table references explorer_screens with ON DELETE CASCADE. Its unique
            // index on (screenId, fingerprint) allows at most one variant per fingerprint on each
            // screen.
            override fun migrate(db: SupportSQLiteDatabase) {
                // The script-asset index on (appPackage, codeSha256) is not unique, so the same
                // code hash can occur in more than one row.
                for (sql in screenVariantsAndScriptsSql) db.execSQL(sql)
                // Existing screens get lowValue = 0, and existing controls get a NULL
                // stateHistoryJson.
                for (sql in screenFlagsSql) db.execSQL(sql)
            }
        }

        /** v18 → v19 —— 建失败事件 / 弹窗规则 / 变更提案三表，功能卡加 userRating 列 */
        private val migration18To19 = object : Migration(18, 19) {
            // Creates the failure-event, popup-rule and change-proposal tables, each followed by
            // its indexes.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Popup rules carry a unique index on (appPackage, fingerprint), so a second rule
                // with the same fingerprint for the same package is rejected as a conflict.
                for (sql in failureAndProposalSql) db.execSQL(sql)
                // userRating is nullable TEXT, so cards that existed before the upgrade read NULL.
                for (sql in functionCardRatingSql) db.execSQL(sql)
            }
        }

        /** v17 → v18 —— 建 explorer_screens / explorer_screen_controls，功能卡加 source/status 列 */
        private val migration17To18 = object : Migration(17, 18) {
            // explorer_screens must be created first, because explorer_screen_controls declares a
            // foreign key to explorer_screens(id) with ON DELETE CASCADE.
            override fun migrate(db: SupportSQLiteDatabase) {
                // The list also adds indexes on appPackage and arriveSeqId for screens, and on
                // screenId and appPackage for controls.
                for (sql in screenTablesSql) db.execSQL(sql)
                // source and status are added as nullable TEXT, so older cards hold NULL in both.
                for (sql in functionCardSourceSql) db.execSQL(sql)
            }
        }

        /** v16 → v17 —— 建 explorer_tasks 及其索引 */
        private val migration16To17 = object : Migration(16, 17) {
            // Creates explorer_tasks with separate indexes on status and createdAt.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Uses IF NOT EXISTS, so a table or index that is already present is left as it
                // is.
                for (sql in taskTablesSql) db.execSQL(sql)
            }
        }

        /** v15 → v16 —— 建探索核心表（笔记 / 序列 / 步骤 / 资产 / 功能卡 / 验证记录）及索引 */
        private val migration15To16 = object : Migration(15, 16) {
            // Order matters inside explorerCoreSql: explorer_sequences is created before
            // explorer_steps, whose composite key (sequenceId, ord) references it with ON DELETE
            // CASCADE. explorer_assets gets a unique index on (appPackage, kind, value).
            override fun migrate(db: SupportSQLiteDatabase) {
                for (sql in explorerCoreSql) db.execSQL(sql)
            }
        }

        /** v14 → v15 —— 建 agent_memory 与 explorer_map_entries 两表 */
        private val migration14To15 = object : Migration(14, 15) {
            // The two CREATE statements do not depend on each other.
            override fun migrate(db: SupportSQLiteDatabase) {
                // The primary key is (key, scope), so one key may hold a separate value in each
                // scope. A second row with the same key and scope conflicts with the first.
                db.execSQL("CREATE TABLE IF NOT EXISTS agent_memory (key TEXT NOT NULL, value TEXT NOT NULL, scope TEXT NOT NULL, updatedAt INTEGER NOT NULL, PRIMARY KEY(key, scope))")
                // Map entries are keyed by the text id alone; every other column is NOT NULL.
                db.execSQL("CREATE TABLE IF NOT EXISTS explorer_map_entries (id TEXT NOT NULL PRIMARY KEY, title TEXT NOT NULL, payloadJson TEXT NOT NULL, source TEXT NOT NULL, version INTEGER NOT NULL, updatedAt INTEGER NOT NULL)")
            }
        }

        /** v12 → v13 —— license_activations 加 openSessionKeyWrapped（BLOB）与 pendingExecContext 列 */
        private val migration12To13 = object : Migration(12, 13) {
            // license_activations comes from the 10→11 step. Both new columns are nullable, so
            // existing activations hold NULL.
            override fun migrate(db: SupportSQLiteDatabase) {
                // Declared as BLOB, unlike the text columns added around it.
                db.execSQL("ALTER TABLE license_activations ADD COLUMN openSessionKeyWrapped BLOB")
                // Added as plain TEXT with no default.
                db.execSQL("ALTER TABLE license_activations ADD COLUMN pendingExecContext TEXT")
            }
        }

        /** v13 → v14 —— chainId 非空的 license_activations 行：
         *  serverShareWrapped 置为 60 字节全零（zeroblob），updatedAt 刷新为当前毫秒 */
        private val migration13To14 = object : Migration(13, 14) {
            // This step relies on the chainId column that the 11→12 step added.
            override fun migrate(db: SupportSQLiteDatabase) {
                // strftime('%s','now') yields whole seconds as text, and multiplying by 1000 gives
                // an integer in milliseconds whose last three digits are always 000. The WHERE
                // clause skips rows whose chainId is NULL or empty, since length('') is 0, and
                // leaves them unchanged.
                db.execSQL(
                    "UPDATE license_activations SET serverShareWrapped = zeroblob(60), updatedAt = strftime('%s','now') * 1000 " +
                        "WHERE chainId IS NOT NULL AND length(chainId) > 0"
                )
            }
        }

        /** v9 → v10 —— installed_apps 加可空的 protectionLevel 列 */
        private val migration9To10 = object : Migration(9, 10) {
            // The lowest version this builder can upgrade from is 9.
            override fun migrate(db: SupportSQLiteDatabase) {
                // A nullable column, so every installed app present at v9 reads NULL.
                db.execSQL("ALTER TABLE installed_apps ADD COLUMN protectionLevel TEXT")
            }
        }

        /** v10 → v11 —— installed_apps 加 licenseMode 列，建 license_activations 与 risk_events 两表 */
        private val migration10To11 = object : Migration(10, 11) {
            // Adds one column and creates two tables. Later steps alter license_activations, so
            // this step must run before 11→12, 12→13 and 13→14.
            override fun migrate(db: SupportSQLiteDatabase) {
                // licenseMode is nullable, so rows from v10 hold NULL.
                db.execSQL("ALTER TABLE installed_apps ADD COLUMN licenseMode TEXT")
                // packageId is the primary key, so each package has at most one activation row.
                // Every column is NOT NULL.
                db.execSQL(
                    "CREATE TABLE IF NOT EXISTS license_activations (" +
                        "packageId TEXT NOT NULL PRIMARY KEY, " +
                        "serverShareWrapped BLOB NOT NULL, " +
                        "ticket TEXT NOT NULL, " +
                        "wallClockMs INTEGER NOT NULL, " +
                        "elapsedRealtimeMs INTEGER NOT NULL, " +
                        "status TEXT NOT NULL, " +
                        "updatedAt INTEGER NOT NULL)"
                )
                // With AUTOINCREMENT, SQLite never reuses the id of a deleted row, so ids keep
                // rising. uploaded is a NOT NULL integer with no default.
                db.execSQL("CREATE TABLE IF NOT EXISTS risk_events (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, ts INTEGER NOT NULL, type TEXT NOT NULL, extra TEXT NOT NULL, uploaded INTEGER NOT NULL)")
            }
        }

        /** v11 → v12 —— license_activations 加 chainId / lastTranscript / entitlementGrantWire（可空）
         *  与 stepCursor（默认 0） */
        private val migration11To12 = object : Migration(11, 12) {
            // Extends the license_activations table that the 10→11 step created.
            override fun migrate(db: SupportSQLiteDatabase) {
                // The 13→14 step later filters on this column being non-null and non-empty.
                db.execSQL("ALTER TABLE license_activations ADD COLUMN chainId TEXT")
                // A nullable TEXT column, so existing rows hold NULL.
                db.execSQL("ALTER TABLE license_activations ADD COLUMN lastTranscript TEXT")
                // A nullable TEXT column, added with no default.
                db.execSQL("ALTER TABLE license_activations ADD COLUMN entitlementGrantWire TEXT")
                // Existing activation rows start at stepCursor 0 through the NOT NULL default.
                db.execSQL(
                    "ALTER TABLE license_activations ADD COLUMN stepCursor INTEGER NOT NULL DEFAULT 0"
                )
            }
        }

        /** v15 → v16 的建表与索引 SQL */
        private val explorerCoreSql = listOf(
            """CREATE TABLE IF NOT EXISTS `explorer_notes` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `title` TEXT NOT NULL, `bodyText` TEXT NOT NULL, `imageRefsJson` TEXT NOT NULL, `ocrTextJson` TEXT, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `seqDraftId` TEXT, `failureReason` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))""",
            "CREATE INDEX IF NOT EXISTS `index_explorer_notes_appPackage` ON `explorer_notes` (`appPackage`)",
            """CREATE TABLE IF NOT EXISTS `explorer_sequences` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `noteId` TEXT, `source` TEXT NOT NULL, `title` TEXT NOT NULL, `version` INTEGER NOT NULL, `status` TEXT NOT NULL, `stepsJson` TEXT NOT NULL, `terminalAssertionJson` TEXT NOT NULL, `entryActivity` TEXT, `appVersionCode` INTEGER, `firstScreenTreeHash` TEXT, `deviceSdkInt` INTEGER, `screenBucket` TEXT, `lastVerifiedAt` INTEGER, `costTokensIn` INTEGER NOT NULL, `costTokensOut` INTEGER NOT NULL, `llmCalls` INTEGER NOT NULL, `riskAcknowledgedAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))""",
            "CREATE INDEX IF NOT EXISTS `index_explorer_sequences_appPackage` ON `explorer_sequences` (`appPackage`)",
            """CREATE TABLE IF NOT EXISTS `explorer_steps` (`sequenceId` TEXT NOT NULL, `ord` INTEGER NOT NULL, `actionType` TEXT NOT NULL, `locatorHintJson` TEXT, `inputText` TEXT, `expectedPkg` TEXT, `expectedActivity` TEXT, `expectEffectJson` TEXT, `status` TEXT NOT NULL, `evidenceJson` TEXT, `repairCount` INTEGER NOT NULL, `riskFlag` INTEGER NOT NULL, `riskReason` TEXT, PRIMARY KEY(`sequenceId`, `ord`), FOREIGN KEY(`sequenceId`) REFERENCES `explorer_sequences`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)""",
            "CREATE INDEX IF NOT EXISTS `index_explorer_steps_sequenceId` ON `explorer_steps` (`sequenceId`)",
            """CREATE TABLE IF NOT EXISTS `explorer_assets` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `kind` TEXT NOT NULL, `value` TEXT NOT NULL, `anchorsJson` TEXT NOT NULL, `versionFingerprint` TEXT, `deviceFingerprint` TEXT, `hitCount` INTEGER NOT NULL, `missCount` INTEGER NOT NULL, `missStreak` INTEGER NOT NULL, `lastHitAt` INTEGER, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `linkedSeqIdsJson` TEXT NOT NULL, `linkedFunctionCardIdsJson` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))""",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_assets_appPackage_kind_value` ON `explorer_assets` (`appPackage`, `kind`, `value`)",
            """CREATE TABLE IF NOT EXISTS `explorer_function_cards` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `name` TEXT NOT NULL, `description` TEXT NOT NULL, `arriveSeqId` TEXT, `arriveFromStep` INTEGER, `arriveToStep` INTEGER, `entryActivity` TEXT, `lastVerifiedAt` INTEGER, `useCount` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))""",
            "CREATE INDEX IF NOT EXISTS `index_explorer_function_cards_appPackage` ON `explorer_function_cards` (`appPackage`)",
            """CREATE TABLE IF NOT EXISTS `explorer_verify_runs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `seqId` TEXT NOT NULL, `startedAt` INTEGER NOT NULL, `finishedAt` INTEGER, `executedVia` TEXT NOT NULL, `perStepJson` TEXT NOT NULL, `verdict` TEXT, `confidence` TEXT, `repairCalls` INTEGER NOT NULL, `costTokens` INTEGER NOT NULL, `failureStepIndex` INTEGER, `engineSessions` INTEGER NOT NULL, `abortReason` TEXT)""",
            "CREATE INDEX IF NOT EXISTS `index_explorer_verify_runs_seqId` ON `explorer_verify_runs` (`seqId`)"
        )

        /** v16 → v17 的建表与索引 SQL */
        private val taskTablesSql = listOf(
            """CREATE TABLE IF NOT EXISTS `explorer_tasks` (`id` TEXT NOT NULL, `commanderDevice` TEXT NOT NULL, `targetApp` TEXT NOT NULL, `goalText` TEXT NOT NULL, `budgetSteps` INTEGER NOT NULL, `budgetMs` INTEGER NOT NULL, `status` TEXT NOT NULL, `resultRef` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))""",
            "CREATE INDEX IF NOT EXISTS `index_explorer_tasks_status` ON `explorer_tasks` (`status`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_tasks_createdAt` ON `explorer_tasks` (`createdAt`)"
        )

        /** v17 → v18：屏幕与屏内控件两表 */
        private val screenTablesSql = listOf(
            "CREATE TABLE IF NOT EXISTS `explorer_screens` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `screenKey` TEXT NOT NULL, `title` TEXT NOT NULL, `description` TEXT, `activity` TEXT, `arriveSeqId` TEXT, `arriveFromStep` INTEGER, `arriveToStep` INTEGER, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `versionFingerprint` TEXT, `deviceFingerprint` TEXT, `capturedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screens_appPackage` ON `explorer_screens` (`appPackage`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screens_arriveSeqId` ON `explorer_screens` (`arriveSeqId`)",
            "CREATE TABLE IF NOT EXISTS `explorer_screen_controls` (`id` TEXT NOT NULL, `screenId` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `anchorJson` TEXT NOT NULL, `role` TEXT NOT NULL, `purposeText` TEXT, `initialStateJson` TEXT NOT NULL, `defaultEnabled` INTEGER, `availabilityConditionsText` TEXT, `uiPropsJson` TEXT NOT NULL, `linkedAssetId` TEXT, `source` TEXT NOT NULL, `status` TEXT NOT NULL, `capturedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screen_controls_screenId` ON `explorer_screen_controls` (`screenId`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screen_controls_appPackage` ON `explorer_screen_controls` (`appPackage`)"
        )

        /** v17 → v18：功能卡 source/status 列 */
        private val functionCardSourceSql = listOf(
            "ALTER TABLE `explorer_function_cards` ADD COLUMN `source` TEXT",
            "ALTER TABLE `explorer_function_cards` ADD COLUMN `status` TEXT"
        )

        /** v18 → v19：失败事件、弹窗规则、变更提案三表 */
        private val failureAndProposalSql = listOf(
            "CREATE TABLE IF NOT EXISTS `explorer_failure_events` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `seqId` TEXT, `stepOrd` INTEGER, `eventType` TEXT NOT NULL, `signature` TEXT NOT NULL, `anchorJson` TEXT, `screenKey` TEXT, `actionType` TEXT, `failureKind` TEXT, `failureMessage` TEXT, `windowSnapshotJson` TEXT, `appVersionCode` INTEGER, `deviceFingerprint` TEXT, `verdict` TEXT, `attributionJson` TEXT, `attributionCalls` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `attributedAt` INTEGER, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_explorer_failure_events_appPackage` ON `explorer_failure_events` (`appPackage`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_failure_events_seqId` ON `explorer_failure_events` (`seqId`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_failure_events_createdAt` ON `explorer_failure_events` (`createdAt`)",
            "CREATE TABLE IF NOT EXISTS `explorer_popup_rules` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `signatureJson` TEXT NOT NULL, `closeActionJson` TEXT NOT NULL, `hitCount` INTEGER NOT NULL, `lastHitAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_explorer_popup_rules_appPackage` ON `explorer_popup_rules` (`appPackage`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_popup_rules_appPackage_fingerprint` ON `explorer_popup_rules` (`appPackage`, `fingerprint`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_popup_rules_lastHitAt` ON `explorer_popup_rules` (`lastHitAt`)",
            "CREATE TABLE IF NOT EXISTS `explorer_change_proposals` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `type` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetId` TEXT NOT NULL, `title` TEXT NOT NULL, `diffJson` TEXT NOT NULL, `reason` TEXT NOT NULL, `evidenceJson` TEXT, `status` TEXT NOT NULL, `decidedAt` INTEGER, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_explorer_change_proposals_appPackage` ON `explorer_change_proposals` (`appPackage`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_change_proposals_status` ON `explorer_change_proposals` (`status`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_change_proposals_createdAt` ON `explorer_change_proposals` (`createdAt`)"
        )

        /** v18 → v19：功能卡 userRating 列 */
        private val functionCardRatingSql = listOf(
            "ALTER TABLE `explorer_function_cards` ADD COLUMN `userRating` TEXT"
        )

        /** v19 → v20：屏幕变体与脚本资产两表 */
        private val screenVariantsAndScriptsSql = listOf(
            "CREATE TABLE IF NOT EXISTS `explorer_screen_variants` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `screenId` TEXT NOT NULL, `fingerprint` TEXT NOT NULL, `contentJson` TEXT NOT NULL, `interactiveJson` TEXT NOT NULL, `arriveJson` TEXT, `status` TEXT NOT NULL, `capturedAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screen_variants_screenId` ON `explorer_screen_variants` (`screenId`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screen_variants_appPackage` ON `explorer_screen_variants` (`appPackage`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_screen_variants_screenId_fingerprint` ON `explorer_screen_variants` (`screenId`, `fingerprint`)",
            "CREATE TABLE IF NOT EXISTS `explorer_script_assets` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `name` TEXT NOT NULL, `summary` TEXT NOT NULL, `codeText` TEXT NOT NULL, `codeSha256` TEXT NOT NULL, `source` TEXT NOT NULL, `versionFingerprint` TEXT, `deviceFingerprint` TEXT, `useCount` INTEGER NOT NULL, `lastUsedAt` INTEGER, `status` TEXT NOT NULL, `provenanceJson` TEXT, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`))",
            "CREATE INDEX IF NOT EXISTS `index_explorer_script_assets_appPackage` ON `explorer_script_assets` (`appPackage`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_script_assets_appPackage_codeSha256` ON `explorer_script_assets` (`appPackage`, `codeSha256`)"
        )

        /** v19 → v20：屏幕 lowValue 列与控件 stateHistoryJson 列 */
        private val screenFlagsSql = listOf(
            "ALTER TABLE `explorer_screens` ADD COLUMN `lowValue` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `explorer_screen_controls` ADD COLUMN `stateHistoryJson` TEXT"
        )

        /** v20 → v21：屏内文字与屏幕标注两表 */
        private val screenTextsAndAnnotationsSql = listOf(
            "CREATE TABLE IF NOT EXISTS `explorer_screen_texts` (`id` TEXT NOT NULL, `screenId` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `slotKey` TEXT NOT NULL, `text` TEXT NOT NULL, `cls` TEXT, `resourceId` TEXT, `boundsJson` TEXT NOT NULL, `active` INTEGER NOT NULL, `observations` INTEGER NOT NULL, `valueChanges` INTEGER NOT NULL, `firstSeenAt` INTEGER NOT NULL, `lastSeenAt` INTEGER NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screen_texts_screenId` ON `explorer_screen_texts` (`screenId`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screen_texts_appPackage` ON `explorer_screen_texts` (`appPackage`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_screen_texts_screenId_slotKey` ON `explorer_screen_texts` (`screenId`, `slotKey`)",
            "CREATE TABLE IF NOT EXISTS `explorer_screen_annotations` (`id` TEXT NOT NULL, `appPackage` TEXT NOT NULL, `screenId` TEXT NOT NULL, `targetType` TEXT NOT NULL, `targetId` TEXT NOT NULL, `source` TEXT NOT NULL, `designation` TEXT NOT NULL, `role` TEXT, `confidence` REAL, `evidence` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `updatedAt` INTEGER NOT NULL, PRIMARY KEY(`id`), FOREIGN KEY(`screenId`) REFERENCES `explorer_screens`(`id`) ON UPDATE NO ACTION ON DELETE CASCADE)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screen_annotations_screenId` ON `explorer_screen_annotations` (`screenId`)",
            "CREATE INDEX IF NOT EXISTS `index_explorer_screen_annotations_appPackage` ON `explorer_screen_annotations` (`appPackage`)",
            "CREATE UNIQUE INDEX IF NOT EXISTS `index_explorer_screen_annotations_screenId_targetType_targetId_source` ON `explorer_screen_annotations` (`screenId`, `targetType`, `targetId`, `source`)"
        )

        /** v20 → v21：屏幕 sourceWidth/sourceHeight 列 */
        private val screenSourceSizeSql = listOf(
            "ALTER TABLE `explorer_screens` ADD COLUMN `sourceWidth` INTEGER NOT NULL DEFAULT 0",
            "ALTER TABLE `explorer_screens` ADD COLUMN `sourceHeight` INTEGER NOT NULL DEFAULT 0"
        )
    }
}
