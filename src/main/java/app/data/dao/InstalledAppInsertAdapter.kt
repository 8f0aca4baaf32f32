/*
 * Binds one InstalledAppEntity to the sixteen placeholders of an insert-or-replace statement for
 * installed_apps; Room's EntityInsertionAdapter prepares the statement from createQuery and calls
 * bind once per entity. Placeholder positions follow the column list in createQuery, so the query
 * and bind must change together.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import com.garroro.app.data.local.AppDatabase_Impl
import app.database.entity.InstalledAppEntity
import androidx.sqlite.db.SupportSQLiteStatement

public class InstalledAppInsertAdapter(
    val dao: InstalledAppDao_Impl,
    database: AppDatabase_Impl
) : EntityInsertionAdapter<InstalledAppEntity>(database) {
    /**
     * INSERT OR REPLACE removes any existing row that conflicts on a unique or primary-key
     * constraint before inserting, so inserting an entity a second time overwrites the row instead
     * of failing.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `installed_apps` (`id`,`name`,`encryptedFileName`,`mainScript`,`uiMainScript`,`rights`,`iconPath`,`version`,`createdAt`,`updatedAt`,`protectionLevel`,`licenseMode`,`author`,`sharePolicyKey`,`allowBtShare`,`allowLanShare`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: InstalledAppEntity) {
        statement.bindString(1, entity.id)
        statement.bindString(2, entity.name)
        statement.bindString(3, entity.encryptedFileName)
        statement.bindString(4, entity.mainScript)
        val _tmpUiMainScript: String? = entity.uiMainScript
        // A missing value is bound with bindNull, since bindString takes only a non-null String.
        if (_tmpUiMainScript == null) {
            statement.bindNull(5)
        } else {
            statement.bindString(5, _tmpUiMainScript)
        }
        val converter = dao.converter
        // Stores the enum constant's name, which the read callables turn back into AppRights with
        // valueOf.
        val _tmp: String = entity.rights.name
        statement.bindString(6, _tmp)
        val _tmpIconPath: String? = entity.iconPath
        if (_tmpIconPath == null) {
            statement.bindNull(7)
        } else {
            statement.bindString(7, _tmpIconPath)
        }
        statement.bindString(8, entity.version)
        statement.bindLong(9, entity.createdAt)
        statement.bindLong(10, entity.updatedAt)
        val _tmpProtectionLevel: String? = entity.protectionLevel
        if (_tmpProtectionLevel == null) {
            statement.bindNull(11)
        } else {
            statement.bindString(11, _tmpProtectionLevel)
        }
        val _tmpLicenseMode: String? = entity.licenseMode
        if (_tmpLicenseMode == null) {
            statement.bindNull(12)
        } else {
            statement.bindString(12, _tmpLicenseMode)
        }
        val _tmpAuthor: String? = entity.author
        if (_tmpAuthor == null) {
            statement.bindNull(13)
        } else {
            statement.bindString(13, _tmpAuthor)
        }
        val _tmpSharePolicyKey: String? = entity.sharePolicyKey
        if (_tmpSharePolicyKey == null) {
            statement.bindNull(14)
        } else {
            statement.bindString(14, _tmpSharePolicyKey)
        }
        // Booleans are written as 1 or 0 because SQLite has no boolean column type.
        val _tmp_1: Int = if (entity.allowBtShare) 1 else 0
        statement.bindLong(15, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.allowLanShare) 1 else 0
        statement.bindLong(16, _tmp_2.toLong())
    }
}
