package app.data.dao

import android.os.CancellationSignal
import androidx.room.CoroutinesRoom
import androidx.room.RoomSQLiteQuery
import com.stardust.lormerex.core.ui.attribute.S_2
import com.garroro.app.data.local.AppDatabase_Impl
import app.database.entity.InstalledAppEntity
import com.garroro.app.domain.model.AppRights
import converter.AppRightsConverter

@Suppress("UNCHECKED_CAST")
public class InstalledAppDao_Impl : AppRepository {
  public val converter: Any
  public val database: Any
  public val __insertAdapterOfInstalledAppEntity: Any
  public val __updateAdapterOfInstalledAppEntity: Any
  public val updateStatement: Any

  public constructor(database: AppDatabase_Impl) {
    this.converter = AppRightsConverter()
    this.database = database
    this.__insertAdapterOfInstalledAppEntity = InstalledAppInsertAdapter(this, database)
    this.__updateAdapterOfInstalledAppEntity = DaoEntityAdapter(database, 1)
    DaoQueryStatement(database, 1)
    this.updateStatement = DaoSharedStatement(database, 0)
  }

  // The same fields also hold type-resolution state when built through this constructor.
  public constructor(base: u8.a_2, typeParameterResolver: u8.g_2, c: D7.h_2) {
    this.database = base
    this.__insertAdapterOfInstalledAppEntity = typeParameterResolver
    this.converter = c
    this.__updateAdapterOfInstalledAppEntity = c
    this.updateStatement = w8.d_2(this, typeParameterResolver)
  }

  /**
   * insert and deleteById both run with the in-transaction flag set to true.
   */
  public override suspend fun insert(entity: InstalledAppEntity): Unit = CoroutinesRoom.execute(database as AppDatabase_Impl, true,
      BatchInsertCallable(this, entity, 1))

  public override suspend fun deleteById(id: String): Unit = CoroutinesRoom.execute(database as AppDatabase_Impl, true,
      DeleteByKeyCallable(this, id, 1))

  public override suspend fun getSessionTitle(key: String): InstalledAppEntity? {
    // Because of LIMIT 1, a missing id gives null rather than an error.
    val _sql: String = "SELECT * FROM installed_apps WHERE id = ? LIMIT 1"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.f(1, _sql)
    // Binds the key as the first argument and creates the cancellation signal.
    val _cancellationSignal: CancellationSignal = S_2.b(_statement, 1, key)
    return CoroutinesRoom.a(database as AppDatabase_Impl, _cancellationSignal, FindAppByIdCallable(this, _statement))
  }

  public override fun observeSessions(): g2.h_2<List<InstalledAppEntity>> {
    val _sql: String = "SELECT * FROM installed_apps ORDER BY updatedAt DESC"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.f(0, _sql)
    // Rows come newest updatedAt first. installed_apps is passed as the table this query reads.
    return CoroutinesRoom.a(database as AppDatabase_Impl, arrayOf("installed_apps"), ObservedQueryCallable(this, _statement, 1))
  }

  public override suspend fun saveRights(rights: AppRights): Int {
    // Only counts rows whose rights column equals the given constant's name; nothing is written.
    val _sql: String = "SELECT COUNT(*) FROM installed_apps WHERE rights = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.f(1, _sql)
    val _tmp: String = rights.name
    _statement.bindString(1, _tmp)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.a(database as AppDatabase_Impl, _cancellationSignal, CountCallable(this, _statement))
  }

  /**
   * Returns rows with the given rights that have no share policy key. Both NULL and the empty
   * string count as having no key.
   */
  public override suspend fun loadRights(rights: AppRights): List<InstalledAppEntity> {
    val _sql: String = """
        |
        |        SELECT * FROM installed_apps
        |        WHERE rights = ?
        |          AND (sharePolicyKey IS NULL OR sharePolicyKey = '')
        |        
        """.trimMargin()
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.f(1, _sql)
    val _tmp: String = rights.name
    _statement.bindString(1, _tmp)
    val _cancellationSignal: CancellationSignal = CancellationSignal()
    return CoroutinesRoom.a(database as AppDatabase_Impl, _cancellationSignal, UnsharedAppsCallable(this, _statement))
  }

  public override suspend fun findBySharePolicyKey(sharePolicyKey: String): List<InstalledAppEntity> {
    // Rows with a NULL sharePolicyKey never match, because = against NULL is not true in SQL.
    val _sql: String = "SELECT * FROM installed_apps WHERE sharePolicyKey = ?"
    val _statement: RoomSQLiteQuery = RoomSQLiteQuery.f(1, _sql)
    val _cancellationSignal: CancellationSignal = S_2.b(_statement, 1, sharePolicyKey)
    return CoroutinesRoom.a(database as AppDatabase_Impl, _cancellationSignal,
        ListQueryCallable(this, _statement, 1)) as List<InstalledAppEntity>
  }

  /**
   * The parameter order here differs from UpdateAppSharingCallable's constructor. Arguments are
   * passed by position, so both must stay aligned.
   */
  public override suspend fun updateSharing(
    id: String,
    allowBtShare: Boolean,
    allowLanShare: Boolean,
    updatedAt: Long,
    rights: AppRights,
  ): Int = CoroutinesRoom.execute(database as AppDatabase_Impl, true,
      UpdateAppSharingCallable(this, allowBtShare, allowLanShare, updatedAt, id, rights))
}
