package app.usage

import android.content.ContentValues
import android.database.sqlite.SQLiteDatabase
import androidx.room.RoomDatabase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Writes llm_usage rows. */
interface UsageDao {
    suspend fun insert(record: UsageRecordEntity): Long

    /** Prompt plus completion tokens of the rows written at or after [sinceMs]. */
    suspend fun countSince(sinceMs: Long): Long
}

/**
 * llm_usage lives in the app database but is not one of its Room tables (AppDatabase_Impl does not
 * create it), so it is created here on first use.
 */
class UsageDaoImpl(private val database: RoomDatabase) : UsageDao {
    override suspend fun insert(record: UsageRecordEntity): Long = withContext(Dispatchers.IO) {
        val db = database.openHelper.writableDatabase
        db.execSQL(CREATE_TABLE)
        val values = ContentValues().apply {
            put("createdAtMs", record.createdAtMs)
            put("provider", record.provider)
            put("model", record.model)
            put("promptTokens", record.promptTokens)
            put("completionTokens", record.completionTokens)
            put("feature", record.feature)
        }
        db.insert("llm_usage", SQLiteDatabase.CONFLICT_ABORT, values)
    }

    override suspend fun countSince(sinceMs: Long): Long = withContext(Dispatchers.IO) {
        val db = database.openHelper.writableDatabase
        db.execSQL(CREATE_TABLE)
        db.query("SELECT COALESCE(SUM(promptTokens + completionTokens), 0) FROM llm_usage WHERE createdAtMs >= ?", arrayOf<Any?>(sinceMs))
            .use { if (it.moveToFirst()) it.getLong(0) else 0L }
    }
}

private const val CREATE_TABLE =
    "CREATE TABLE IF NOT EXISTS `llm_usage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `createdAtMs` INTEGER NOT NULL, " +
        "`provider` TEXT NOT NULL, `model` TEXT NOT NULL, `promptTokens` INTEGER NOT NULL, `completionTokens` INTEGER NOT NULL, `feature` TEXT NOT NULL)"
