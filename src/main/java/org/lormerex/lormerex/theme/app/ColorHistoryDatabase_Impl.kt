/*
 * Implements ColorHistoryDatabase on top of the Room library, describing two tables, color_history
 * and palette_history, and handing out one DAO per table. When Room opens the database, it calls
 * createOpenDelegate. The delegate creates the tables and writes an identity row on a fresh file,
 * and starts invalidation tracking on every open. Before the database is used, the delegate checks
 * the live table layout against the expected one. Both DAOs are built with this database instance,
 * and the remaining overrides supply Room with table names, converter needs and an empty set of
 * auto-migrations.
 */
package org.lormerex.lormerex.theme.app

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Column
import androidx.room.util.TableInfo.ForeignKey
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

import kotlin.reflect.KClass

class ColorHistoryDatabase_Impl : ColorHistoryDatabase() {
  /**
   * The DAO is created on the first call to colorHistoryDao and reused after that. The default
   * lazy mode is synchronized, so concurrent first calls still produce a single instance.
   */
  private val _colorHistoryDao: Lazy<ColorHistoryDao> = lazy {
    ColorHistoryDao_Impl(this)
  }

  /**
   * Lazily created once and then reused, in the same way as the colour history DAO above.
   */
  private val _paletteHistoryDao: Lazy<PaletteHistoryDao> = lazy {
    PaletteHistoryDao_Impl(this)
  }

  public override fun createOpenDelegate(): RoomOpenDelegate {
    // Schema version 1. The first hash string is the same identity_hash value that createAllTables
    // stores in room_master_table.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1, "d86daee113b5d8c7aca0ff092b8a1e65", "caa035833174d62b5af79f1cf202e7f0") {
      public override fun createAllTables(connection: SQLiteConnection) {
        connection.execSQL("CREATE TABLE IF NOT EXISTS `color_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `library_id` INTEGER NOT NULL, `item_id` INTEGER NOT NULL, `last_used_time` INTEGER NOT NULL)")
        // This unique index allows at most one history row per library_id/item_id pair, so
        // inserting a second row with the same pair violates the constraint.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_color_history_library_id_item_id` ON `color_history` (`library_id`, `item_id`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS `palette_history` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `last_used_time` INTEGER NOT NULL, `hex` TEXT NOT NULL)")
        // Each hex string can appear in only one palette_history row.
        connection.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_palette_history_hex` ON `palette_history` (`hex`)")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // Because id is fixed, INSERT OR REPLACE keeps exactly one identity row, however often
        // this runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'd86daee113b5d8c7aca0ff092b8a1e65')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the two entity tables are dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `color_history`")
        connection.execSQL("DROP TABLE IF EXISTS `palette_history`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Attaches the tracker built by createInvalidationTracker to this connection, so that
        // writes to the two tables can be observed.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration and removes full-text-search sync triggers. There are no FTS
        // tables here, since the shadow table map is empty.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected TableInfo for each table, reads the actual one with TableInfo.read,
      // and returns a failure at the first mismatch, with both descriptions in the message.
      // color_history is checked first, so a mismatch there returns before palette_history is
      // read.
      public override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        val _columnsColorHistory: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        // The arguments are the name, the type affinity, not-null, the primary key position (1 for
        // id, 0 for columns outside the key) and a null default value.
        _columnsColorHistory.put("id", Column("id", "INTEGER", true, 1, null, 1))
        _columnsColorHistory.put("library_id", Column("library_id", "INTEGER", true, 0, null, 1))
        _columnsColorHistory.put("item_id", Column("item_id", "INTEGER", true, 0, null, 1))
        _columnsColorHistory.put("last_used_time", Column("last_used_time", "INTEGER", true, 0, null,
            1))
        // The foreign key set is empty, so equality also requires the live table to have no
        // foreign keys.
        val _foreignKeysColorHistory: MutableSet<TableInfo.ForeignKey> = LinkedHashSet<ForeignKey>()
        val _indicesColorHistory: MutableSet<TableInfo.Index> = LinkedHashSet<TableInfo.Index>()
        // The index must match the live one by name, uniqueness, column order and ascending sort
        // on both columns.
        _indicesColorHistory.add(TableInfo.Index("index_color_history_library_id_item_id", true, listOf("library_id", "item_id"), listOf("ASC", "ASC")))
        val _infoColorHistory: TableInfo = TableInfo("color_history", _columnsColorHistory, _foreignKeysColorHistory, _indicesColorHistory)
        val _existingColorHistory: TableInfo = TableInfo.read(connection, "color_history")
        if (!_infoColorHistory.equals(_existingColorHistory)) {
          return RoomOpenDelegate.ValidationResult(false, "color_history(org.lormerex.lormerex.theme.app.ColorEntities.ColorHistory).\n Expected:\n" + _infoColorHistory + "\n Found:\n" + _existingColorHistory)
        }
        val _columnsPaletteHistory: MutableMap<String, TableInfo.Column> = LinkedHashMap<String, TableInfo.Column>()
        _columnsPaletteHistory.put("id", Column("id", "INTEGER", true, 1, null, 1))
        _columnsPaletteHistory.put("last_used_time", Column("last_used_time", "INTEGER", true, 0,
            null, 1))
        _columnsPaletteHistory.put("hex", Column("hex", "TEXT", true, 0, null, 1))
        val _foreignKeysPaletteHistory: MutableSet<TableInfo.ForeignKey> = LinkedHashSet<ForeignKey>()
        val _indicesPaletteHistory: MutableSet<TableInfo.Index> = LinkedHashSet<TableInfo.Index>()
        _indicesPaletteHistory.add(TableInfo.Index("index_palette_history_hex", true, listOf("hex"), listOf("ASC")))
        val _infoPaletteHistory: TableInfo = TableInfo("palette_history", _columnsPaletteHistory,
            _foreignKeysPaletteHistory, _indicesPaletteHistory)
        val _existingPaletteHistory: TableInfo = TableInfo.read(connection, "palette_history")
        if (!_infoPaletteHistory.equals(_existingPaletteHistory)) {
          return RoomOpenDelegate.ValidationResult(false, "palette_history(org.lormerex.lormerex.theme.app.ColorEntities.PaletteHistory).\n Expected:\n" + _infoPaletteHistory + "\n Found:\n" + _existingPaletteHistory)
        }
        // Both tables matched the expected layout.
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  public override fun createInvalidationTracker(): InvalidationTracker {
    val shadowTablesMap: MutableMap<String, String> = LinkedHashMap<String, String>()
    val viewTables: MutableMap<String, MutableSet<String>> = LinkedHashMap<String, MutableSet<String>>()
    // The shadow table and view maps are empty because no FTS tables or views exist, so the
    // tracker watches only these two tables.
    return InvalidationTracker(this, shadowTablesMap, viewTables, "color_history", "palette_history")
  }

  public override fun clearAllTables() {
    // Deletes the rows of both tables and keeps their schema.
    performClear(false, "color_history", "palette_history")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = LinkedHashMap<KClass<*>,
        List<KClass<*>>>()
    // Keyed by DAO interface, each entry lists the converter classes that DAO implementation
    // reports needing.
    _typeConvertersMap.put(ColorHistoryDao::class, ColorHistoryDao_Impl.getRequiredConverters())
    _typeConvertersMap.put(PaletteHistoryDao::class, PaletteHistoryDao_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migration specs or migrations are declared, so both this set and the list below are
    // returned empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = LinkedHashSet<KClass<out AutoMigrationSpec>>()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = ArrayList<Migration>()
    return _autoMigrations
  }

  /**
   * Returns the same lazily created instance on every call.
   */
  public override fun colorHistoryDao(): ColorHistoryDao = _colorHistoryDao.value

  public override fun paletteHistoryDao(): PaletteHistoryDao = _paletteHistoryDao.value
}
