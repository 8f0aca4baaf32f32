/*
 * Connects the KeyStore database to Room for a single table, KeyStore, keyed by absolutePath. The
 * open delegate built in createOpenDelegate creates that table and a master row holding the schema
 * identity hash, and drops the table on a destructive reset. It also starts invalidation tracking
 * when the database opens, and rejects a database whose KeyStore table differs from the expected
 * columns. The DAO is built on first request and then reused, so every caller shares one
 * KeyStoreDao_Impl bound to this database.
 */
package org.lormerex.lormerex.apkbuilder.keystore

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.util.dropFtsSyncTriggers
import kotlin.reflect.KClass
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL

@Suppress("unchecked_cast", "DEPRECATION", "REDUNDANT_PROJECTION_CAST")
public class KeyStoreDatabase_Impl : KeyStoreDatabase() {
  /**
   * Kotlin's default lazy is synchronized, so the DAO is built once, on the first keyStoreDao
   * call, even when callers arrive concurrently.
   */
  private val _keyStoreDao: Lazy<KeyStoreDao> = lazy {
    KeyStoreDao_Impl(this)
  }

  override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 is the schema version; the first hash is the same value written into
    // room_master_table in createAllTables.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "46ed6c4fe132a89ef9fc828d80df3715", "ff801ce4b73d7b836163ca64d88298d5") {
      override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS makes a repeated call harmless; with absolutePath as the primary key, two
        // records for the same file path cannot coexist, and verified is stored as an INTEGER.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `KeyStore` (`absolutePath` TEXT NOT NULL, `filename` TEXT NOT NULL, `password` TEXT NOT NULL, `alias` TEXT NOT NULL, `alias_password` TEXT NOT NULL, `verified` INTEGER NOT NULL, PRIMARY KEY(`absolutePath`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE on the fixed id 42 keeps exactly one identity row, overwriting it
        // rather than adding another when the tables are recreated.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '46ed6c4fe132a89ef9fc828d80df3715')")
      }

      override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `KeyStore`")
      }

      override fun onCreate(connection: SQLiteConnection) {
      }

      override fun onOpen(connection: SQLiteConnection) {
        // Starts the tracker from createInvalidationTracker on this connection, which it needs
        // before it can report changes to KeyStore.
        internalInitInvalidationTracker(connection)
      }

      override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      override fun onPostMigrate(connection: SQLiteConnection) {
      }

      override fun onValidateSchema(connection: SQLiteConnection): RoomOpenDelegate.ValidationResult {
        // Compare the expected KeyStore table schema with the one read from the database
        val _columnsKeyStore: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The fourth argument is the primary key position: 1 marks absolutePath as the only key
        // column and 0 marks a column outside the key; true means NOT NULL, matching the CREATE
        // statement.
        _columnsKeyStore.put("absolutePath", TableInfo.Column("absolutePath", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsKeyStore.put("filename", TableInfo.Column("filename", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsKeyStore.put("password", TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsKeyStore.put("alias", TableInfo.Column("alias", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsKeyStore.put("alias_password", TableInfo.Column("alias_password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsKeyStore.put("verified", TableInfo.Column("verified", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysKeyStore: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesKeyStore: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoKeyStore: TableInfo = TableInfo("KeyStore", _columnsKeyStore, _foreignKeysKeyStore,
            _indicesKeyStore)
        val _existingKeyStore: TableInfo = TableInfo.read(connection, "KeyStore")
        // Any difference in columns, types, nullability, key position, foreign keys or indices
        // fails validation, and the message prints both the expected and the found table so the
        // mismatch can be read.
        if (!_infoKeyStore.equals(_existingKeyStore)) {
          return RoomOpenDelegate.ValidationResult(false, """
              |KeyStore(org.lormerex.lormerex.apkbuilder.keystore.KeyStore).
              | Expected:
              |""".trimMargin() + _infoKeyStore + """
              |
              | Found:
              |""".trimMargin() + _existingKeyStore)
        }
        return RoomOpenDelegate.ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  override fun clearAllTables() {
    // Clears only KeyStore; false says the schema has no foreign keys, consistent with the empty
    // foreign key set used in validation.
    super.performClear(false, "KeyStore")
  }

  override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, MutableSet<String>> = mutableMapOf()
    // There are no shadow or view tables, so KeyStore is the only name observers can track.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "KeyStore")
  }

  public override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Maps the DAO to the converter classes it requires, as listed by KeyStoreDao_Impl.
    _typeConvertersMap.put(KeyStoreDao::class, KeyStoreDao_Impl.requiredConverters)
    return _typeConvertersMap
  }

  /**
   * No auto-migrations exist, so this set and the list from createAutoMigrations stay empty, and
   * the spec map passed in is not read.
   */
  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  override fun keyStoreDao(): KeyStoreDao = _keyStoreDao.value
}
