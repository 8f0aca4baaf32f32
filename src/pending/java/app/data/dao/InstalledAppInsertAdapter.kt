package app.data.dao

import androidx.room.EntityInsertionAdapter
import com.garroro.app.data.local.AppDatabase_Impl
import app.database.entity.InstalledAppEntity
import o2.f_2

/**
 * Writes InstalledAppEntity rows. Because the SQL is INSERT OR REPLACE, an entity whose id already
 * exists overwrites the whole stored row, and nullable fields that are null clear their columns.
 */
public class InstalledAppInsertAdapter(
    val dao: InstalledAppDao_Impl,
    database: AppDatabase_Impl
) : EntityInsertionAdapter<InstalledAppEntity>(database) {
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `installed_apps` (`id`,`name`,`encryptedFileName`,`mainScript`,`uiMainScript`,`rights`,`iconPath`,`version`,`createdAt`,`updatedAt`,`protectionLevel`,`licenseMode`,`author`,`sharePolicyKey`,`allowBtShare`,`allowLanShare`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    /**
     * Slot numbers follow the column list in createQuery: 1 is id and 16 is allowLanShare.
     * Reordering one side without the other writes values into the wrong columns.
     */
    public override fun bind(statement: f_2, entity: InstalledAppEntity) {
        statement.n(1, entity.id)
        statement.n(2, entity.name)
        statement.n(3, entity.encryptedFileName)
        statement.n(4, entity.mainScript)
        val _tmpUiMainScript: String? = entity.uiMainScript
        if (_tmpUiMainScript == null) {
            statement.h(5)
        } else {
            statement.n(5, _tmpUiMainScript)
        }
        val converter = dao.converter
        // Rights are stored by constant name, the form AppRights.valueOf reads back. Renaming a
        // constant leaves existing rows unreadable.
        val _tmp: String = entity.rights.name
        statement.n(6, _tmp)
        val _tmpIconPath: String? = entity.iconPath
        if (_tmpIconPath == null) {
            statement.h(7)
        } else {
            statement.n(7, _tmpIconPath)
        }
        statement.n(8, entity.version)
        statement.c(9, entity.createdAt)
        statement.c(10, entity.updatedAt)
        val _tmpProtectionLevel: String? = entity.protectionLevel
        if (_tmpProtectionLevel == null) {
            statement.h(11)
        } else {
            statement.n(11, _tmpProtectionLevel)
        }
        val _tmpLicenseMode: String? = entity.licenseMode
        if (_tmpLicenseMode == null) {
            statement.h(12)
        } else {
            statement.n(12, _tmpLicenseMode)
        }
        val _tmpAuthor: String? = entity.author
        if (_tmpAuthor == null) {
            statement.h(13)
        } else {
            statement.n(13, _tmpAuthor)
        }
        val _tmpSharePolicyKey: String? = entity.sharePolicyKey
        if (_tmpSharePolicyKey == null) {
            statement.h(14)
        } else {
            statement.n(14, _tmpSharePolicyKey)
        }
        // Booleans are stored as 1 or 0, matching the non-zero test used when rows are read.
        val _tmp_1: Int = if (entity.allowBtShare) 1 else 0
        statement.c(15, _tmp_1.toLong())
        val _tmp_2: Int = if (entity.allowLanShare) 1 else 0
        statement.c(16, _tmp_2.toLong())
    }
}
