/*
 * Implements AppRepository on a Room database for the installed_apps table. Read methods acquire a
 * RoomSQLiteQuery, bind its arguments and hand it to a callable that maps cursor rows to
 * InstalledAppEntity. Write methods pass the entity or values to callables that use the insert
 * adapter or the prebuilt statements held as fields. Writes go through CoroutinesRoom.execute with
 * the transaction flag set and reads without it. observeSessions instead returns a Flow that Room
 * re-queries when installed_apps changes.
 */
package app.data.dao

import androidx.room.util.createCancellationSignal
import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.garroro.app.data.local.AppDatabase_Impl
import app.database.entity.InstalledAppEntity
import com.garroro.app.domain.model.AppRights
import app.database.entity.Converters
import kotlinx.coroutines.flow.Flow

/**
 * The flow and list results of the generic Room helpers are cast to concrete element types, which
 * the compiler cannot check.
 */
@Suppress("UNCHECKED_CAST")
public class InstalledAppDao_Impl : AppRepository {
  @JvmField public val converter: Converters
  @JvmField public val database: AppDatabase_Impl
  /**
   * Shared insert adapter that binds all sixteen installed_apps columns of an entity.
   */
  @JvmField public val insertAdapter: InstalledAppInsertAdapter
  @JvmField public val deleteStatement: MixedDeleteUpdateQuery
  @JvmField public val updateStatement: InstalledAppSharingQuery

  /**
   * Every helper is created once here around the same database, so the statements they prepare are
   * reused across calls.
   */
  public constructor(database: AppDatabase_Impl) {
    this.converter = Converters()
    this.database = database
    this.insertAdapter = InstalledAppInsertAdapter(this, database)
    this.deleteStatement = MixedDeleteUpdateQuery(database, 1)
    this.updateStatement = InstalledAppSharingQuery(database, 0)
  }

  /**
   * Runs as a write inside a transaction; BatchInsertCallable carries out the insert.
   */
  public override suspend fun insert(entity: InstalledAppEntity): Unit = CoroutinesRoom.execute(database as AppDatabase_Impl, true,
      BatchInsertCallable(this, entity, 1)) as Unit

  public override suspend fun deleteById(id: String): Unit = CoroutinesRoom.execute(database as AppDatabase_Impl, true,
      DeleteByKeyCallable(this, id, 1)) as Unit

  /**
   * Looks up one installed app by id and returns null when no row matches.
   */
  public override suspend fun getSessionTitle(key: String): InstalledAppEntity? {
    val _sql: String = "SELECT * FROM installed_apps WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    // Binds the key as the first argument and creates the cancellation signal.
    _statement.bindString(1, key)
    val _cancellationSignal: CancellationSignal = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal, FindAppByIdCallable(this, _statement))
  }

  public override fun observeSessions(): Flow<List<InstalledAppEntity>> {
    val _sql: String = "SELECT * FROM installed_apps ORDER BY updatedAt DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
    // Room re-runs the callable each time installed_apps is invalidated, and collectors receive
    // the whole list again, newest updatedAt first; kind 1 selects the installed-app branch of
    // ListQueryCallable.
    return CoroutinesRoom.createFlow(database, false, arrayOf("installed_apps"), ListQueryCallable(this, _statement, 1)) as Flow<List<InstalledAppEntity>>
  }

  /**
   * Counts the installed apps whose rights column equals the given constant and writes nothing.
   */
  public override suspend fun saveRights(rights: AppRights): Int {
    val _sql: String = "SELECT COUNT(*) FROM installed_apps WHERE rights = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    // Rights are matched by enum name, the same text the insert adapter stores.
    val _tmp: String = rights.name
    _statement.bindString(1, _tmp)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal, CountCallable(this, _statement)) as Int
  }

  public override suspend fun loadRights(rights: AppRights): List<InstalledAppEntity> {
    // Selects apps with the given rights and no share policy key, where a NULL key and an empty
    // key both count as none; trimMargin strips the leading pipes, and the blank lines it leaves
    // do not affect SQLite.
    val _sql: String = """
        |
        |        SELECT * FROM installed_apps
        |        WHERE rights = ?
        |          AND (sharePolicyKey IS NULL OR sharePolicyKey = '')
        |        
        """.trimMargin()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    val _tmp: String = rights.name
    _statement.bindString(1, _tmp)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal, UnsharedAppsCallable(this, _statement))
  }

  /**
   * This is an exact match, so rows whose sharePolicyKey is NULL never equal the bound value and
   * are not returned.
   */
  public override suspend fun findBySharePolicyKey(sharePolicyKey: String): List<InstalledAppEntity> {
    val _sql: String = "SELECT * FROM installed_apps WHERE sharePolicyKey = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 1)
    _statement.bindString(1, sharePolicyKey)
    val _cancellationSignal: CancellationSignal = createCancellationSignal()
    return CoroutinesRoom.execute(database, false, _cancellationSignal,
        ListQueryCallable(this, _statement, 1)) as List<InstalledAppEntity>
  }

  /**
   * Returns the number of rows UpdateAppSharingCallable changed, which is 0 when nothing matched.
   */
  public override suspend fun updateSharing(
    id: String,
    allowBtShare: Boolean,
    allowLanShare: Boolean,
    updatedAt: Long,
    rights: AppRights,
  ): Int = CoroutinesRoom.execute(database as AppDatabase_Impl, true,
      UpdateAppSharingCallable(this, allowBtShare, allowLanShare, updatedAt, id, rights)) as Int
}
