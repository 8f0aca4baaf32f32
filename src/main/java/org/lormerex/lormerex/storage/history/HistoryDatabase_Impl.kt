/*
 * Defines the SQLite schema behind the history store and checks an existing database against it:
 * three tables for file entries, their revisions and trashed items. Room calls createOpenDelegate
 * when it opens the database. The returned delegate creates the tables on a fresh file, drops them
 * when asked, and on open compares each table's live columns and indexes with the expected ones.
 * The invalidation tracker and clearAllTables both work on the same three table names. historyDao
 * hands out one DAO instance that is bound to this database.
 */
package org.lormerex.lormerex.storage.history

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress(names = ["UNCHECKED_CAST", "DEPRECATION", "REDUNDANT_PROJECTION", "REMOVAL"])
public class HistoryDatabase_Impl : HistoryDatabase() {
  /**
   * Built on the first historyDao call and then reused, so every caller shares one DAO. Kotlin's
   * default lazy is synchronized, so concurrent first calls still construct only one instance.
   */
  private val _historyDao: Lazy<HistoryDao> = lazy {
    HistoryDao_Impl(this)
  }

  /**
   * The delegate carries schema version 2 and two hash strings. The first string is also written
   * into room_master_table by createAllTables, and Room compares it with the stored value when
   * opening an existing file.
   */
  protected override fun createOpenDelegate(): RoomOpenDelegate {
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(2, "f8c8cb250e318d927164877c34d18299", "48edd23f9eeebb5350dfe50005ef3fde") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // fileId is the key, and the unique index on logicalPath means no two rows may hold the
        // same path. An insert that reuses a path fails unless it replaces the older row.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `file_entry` (`fileId` TEXT NOT NULL, `logicalPath` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `lastSeenAt` INTEGER NOT NULL, `latestFingerprint` TEXT NOT NULL, PRIMARY KEY(`fileId`))")
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_file_entry_logicalPath` ON `file_entry` (`logicalPath`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_file_entry_latestFingerprint` ON `file_entry` (`latestFingerprint`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_file_entry_lastSeenAt` ON `file_entry` (`lastSeenAt`)")
        // Nothing declares a foreign key, so revisions point at file_entry only through a matching
        // fileId value. Deleting a file_entry row leaves its revisions in place unless other code
        // removes them.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `revision` (`revId` TEXT NOT NULL, `fileId` TEXT NOT NULL, `op` TEXT NOT NULL, `createdAt` INTEGER NOT NULL, `logicalPathAtThatTime` TEXT NOT NULL, `encoding` TEXT NOT NULL, `hadBom` INTEGER NOT NULL, `sizeBytes` INTEGER NOT NULL, `sha256` TEXT NOT NULL, `blobRelPath` TEXT NOT NULL, PRIMARY KEY(`revId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_revision_fileId` ON `revision` (`fileId`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_revision_createdAt` ON `revision` (`createdAt`)")
        // fileId and sha256 are the only nullable columns in the whole schema. A trashed item
        // therefore need not belong to a tracked file or carry a hash.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `trash_item` (`trashId` TEXT NOT NULL, `originalPath` TEXT NOT NULL, `fileId` TEXT, `trashedAt` INTEGER NOT NULL, `isDirectory` INTEGER NOT NULL, `sizeBytes` INTEGER NOT NULL, `sha256` TEXT, `blobRelPath` TEXT NOT NULL, PRIMARY KEY(`trashId`))")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_trash_item_originalPath` ON `trash_item` (`originalPath`)")
        connection.execSQL("CREATE INDEX IF NOT EXISTS `index_trash_item_trashedAt` ON `trash_item` (`trashedAt`)")
        // Row 42 holds the identity hash, and INSERT OR REPLACE keeps it a single row even if
        // creation runs again.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f8c8cb250e318d927164877c34d18299')")
      }

      // room_master_table is not dropped here, so the stored identity hash outlives the data
      // tables.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `file_entry`")
        connection.execSQL("DROP TABLE IF EXISTS `revision`")
        connection.execSQL("DROP TABLE IF EXISTS `trash_item`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      // Starts change tracking on this connection, so observers of the three tables are notified
      // after writes.
      public override fun onOpen(connection: SQLiteConnection) {
        internalInitInvalidationTracker(connection)
      }

      // Runs before any migration step touches the tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Checks the tables in order: file_entry, then revision, then trash_item. For each table it
      // builds the expected TableInfo, reads the real one with TableInfo.read and compares the
      // two. It returns at the first mismatch, so a database with two wrong tables reports only
      // the first.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsFileEntry: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The arguments are name, SQL type, not-null, primary key position and default. Position 1
        // marks fileId as the only key column, and 0 means the column is not part of the key.
        _columnsFileEntry.put("fileId", TableInfo.Column("fileId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileEntry.put("logicalPath", TableInfo.Column("logicalPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileEntry.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileEntry.put("lastSeenAt", TableInfo.Column("lastSeenAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsFileEntry.put("latestFingerprint", TableInfo.Column("latestFingerprint", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysFileEntry: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesFileEntry: MutableSet<TableInfo.Index> = mutableSetOf()
        // Each entry gives the index name, the unique flag, the columns and their sort order.
        // These must match the CREATE INDEX statements exactly, or validation fails even when the
        // data is fine.
        _indicesFileEntry.add(TableInfo.Index("index_file_entry_logicalPath", true, listOf("logicalPath"), listOf("ASC")))
        _indicesFileEntry.add(TableInfo.Index("index_file_entry_latestFingerprint", false, listOf("latestFingerprint"), listOf("ASC")))
        _indicesFileEntry.add(TableInfo.Index("index_file_entry_lastSeenAt", false, listOf("lastSeenAt"), listOf("ASC")))
        val _infoFileEntry: TableInfo = TableInfo("file_entry", _columnsFileEntry, _foreignKeysFileEntry, _indicesFileEntry)
        val _existingFileEntry: TableInfo = TableInfo.read(connection, "file_entry")
        // The message names the table and its entity class, then prints the expected and the found
        // definitions one after the other for comparison.
        if (!_infoFileEntry.equals(_existingFileEntry)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |file_entry(org.lormerex.lormerex.storage.history.HistoryEntities.FileEntry).
              | Expected:
              |""".trimMargin() + _infoFileEntry + """
              |
              | Found:
              |""".trimMargin() + _existingFileEntry)
        }
        // Same shape as file_entry. Here revId is the single key column and every column is NOT
        // NULL.
        val _columnsRevision: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsRevision.put("revId", TableInfo.Column("revId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRevision.put("fileId", TableInfo.Column("fileId", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRevision.put("op", TableInfo.Column("op", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRevision.put("createdAt", TableInfo.Column("createdAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRevision.put("logicalPathAtThatTime", TableInfo.Column("logicalPathAtThatTime", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRevision.put("encoding", TableInfo.Column("encoding", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRevision.put("hadBom", TableInfo.Column("hadBom", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRevision.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRevision.put("sha256", TableInfo.Column("sha256", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsRevision.put("blobRelPath", TableInfo.Column("blobRelPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysRevision: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesRevision: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesRevision.add(TableInfo.Index("index_revision_fileId", false, listOf("fileId"), listOf("ASC")))
        _indicesRevision.add(TableInfo.Index("index_revision_createdAt", false, listOf("createdAt"), listOf("ASC")))
        val _infoRevision: TableInfo = TableInfo("revision", _columnsRevision, _foreignKeysRevision, _indicesRevision)
        val _existingRevision: TableInfo = TableInfo.read(connection, "revision")
        if (!_infoRevision.equals(_existingRevision)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |revision(org.lormerex.lormerex.storage.history.HistoryEntities.Revision).
              | Expected:
              |""".trimMargin() + _infoRevision + """
              |
              | Found:
              |""".trimMargin() + _existingRevision)
        }
        val _columnsTrashItem: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsTrashItem.put("trashId", TableInfo.Column("trashId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrashItem.put("originalPath", TableInfo.Column("originalPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // false here matches the nullable fileId column. Marking it true would make a correct
        // database fail validation.
        _columnsTrashItem.put("fileId", TableInfo.Column("fileId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrashItem.put("trashedAt", TableInfo.Column("trashedAt", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrashItem.put("isDirectory", TableInfo.Column("isDirectory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrashItem.put("sizeBytes", TableInfo.Column("sizeBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        // sha256 is nullable as well, to match the trash_item table definition.
        _columnsTrashItem.put("sha256", TableInfo.Column("sha256", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsTrashItem.put("blobRelPath", TableInfo.Column("blobRelPath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysTrashItem: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesTrashItem: MutableSet<TableInfo.Index> = mutableSetOf()
        _indicesTrashItem.add(TableInfo.Index("index_trash_item_originalPath", false, listOf("originalPath"), listOf("ASC")))
        _indicesTrashItem.add(TableInfo.Index("index_trash_item_trashedAt", false, listOf("trashedAt"), listOf("ASC")))
        val _infoTrashItem: TableInfo = TableInfo("trash_item", _columnsTrashItem, _foreignKeysTrashItem, _indicesTrashItem)
        val _existingTrashItem: TableInfo = TableInfo.read(connection, "trash_item")
        if (!_infoTrashItem.equals(_existingTrashItem)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |trash_item(org.lormerex.lormerex.storage.history.TrashEntities.TrashItem).
              | Expected:
              |""".trimMargin() + _infoTrashItem + """
              |
              | Found:
              |""".trimMargin() + _existingTrashItem)
        }
        // Reached only when all three tables matched, so no message is needed.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // Both maps are empty because the schema declares no FTS tables and no views. The tracker
    // therefore watches just the three named tables.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "file_entry", "revision", "trash_item")
  }

  public override fun clearAllTables() {
    // Deletes the rows from the three tables but keeps the tables themselves. The false flag fits
    // a schema that declares no foreign keys.
    super.performClear(false, "file_entry", "revision", "trash_item")
  }

  /**
   * Maps the DAO type to the converter classes its implementation needs, so the database can check
   * that they are supplied.
   */
  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> = buildMap {
    put(HistoryDao::class, HistoryDao_Impl.getRequiredConverters())
  }

  /**
   * Empty, since this database defines no auto-migrations and needs no specs for them.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> =
      mutableSetOf()

  /**
   * Returns an empty list, matching the empty spec set above.
   */
  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> = mutableListOf()

  /**
   * Reading value builds the DAO on the first call, and later calls return that same instance.
   */
  public override fun historyDao(): HistoryDao = _historyDao.value
}
