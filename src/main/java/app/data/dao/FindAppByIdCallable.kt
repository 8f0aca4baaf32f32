/*
 * Reads at most one installed-app row from an already-bound query and turns it into an
 * InstalledAppEntity, or returns null when the query yields no row. The callable opens a cursor on
 * the DAO's database and resolves each column index by name up front. It then copies the first row
 * column by column into locals and builds the entity from them. Whether mapping succeeds or
 * throws, the finally block closes the cursor and releases the statement, so the caller must not
 * bind that statement again once call returns.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import com.garroro.app.data.local.AppDatabase_Impl
import app.database.entity.InstalledAppEntity
import com.garroro.app.domain.model.AppRights
import java.util.concurrent.Callable

/**
 * Holds the DAO, whose database is queried, and a statement the caller has already acquired and
 * bound.
 */
public class FindAppByIdCallable(
    val dao: InstalledAppDao_Impl,
    val statement: RoomSQLiteQuery
) : Callable<InstalledAppEntity?> {
    override fun call(): InstalledAppEntity? {
        val _db = dao.database as AppDatabase_Impl
        // Runs the statement without copying the cursor and without a cancellation signal; only
        // moveToFirst is used below, so any row after the first is ignored.
        val _cursor: Cursor = query(_db, statement, false, null)
        try {
            // Looking up indices by name makes the mapping independent of the column order SELECT
            // * produces; a missing column throws IllegalArgumentException before any row is read.
            val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
            val _cursorIndexOfName: Int = getColumnIndexOrThrow(_cursor, "name")
            val _cursorIndexOfEncryptedFileName: Int = getColumnIndexOrThrow(_cursor, "encryptedFileName")
            val _cursorIndexOfMainScript: Int = getColumnIndexOrThrow(_cursor, "mainScript")
            val _cursorIndexOfUiMainScript: Int = getColumnIndexOrThrow(_cursor, "uiMainScript")
            val _cursorIndexOfRights: Int = getColumnIndexOrThrow(_cursor, "rights")
            val _cursorIndexOfIconPath: Int = getColumnIndexOrThrow(_cursor, "iconPath")
            val _cursorIndexOfVersion: Int = getColumnIndexOrThrow(_cursor, "version")
            val _cursorIndexOfCreatedAt: Int = getColumnIndexOrThrow(_cursor, "createdAt")
            val _cursorIndexOfUpdatedAt: Int = getColumnIndexOrThrow(_cursor, "updatedAt")
            val _cursorIndexOfProtectionLevel: Int = getColumnIndexOrThrow(_cursor, "protectionLevel")
            val _cursorIndexOfLicenseMode: Int = getColumnIndexOrThrow(_cursor, "licenseMode")
            val _cursorIndexOfAuthor: Int = getColumnIndexOrThrow(_cursor, "author")
            val _cursorIndexOfSharePolicyKey: Int = getColumnIndexOrThrow(_cursor, "sharePolicyKey")
            val _cursorIndexOfAllowBtShare: Int = getColumnIndexOrThrow(_cursor, "allowBtShare")
            val _cursorIndexOfAllowLanShare: Int = getColumnIndexOrThrow(_cursor, "allowLanShare")
            // moveToFirst returns false on an empty result, which leads to null; for the DAO's
            // lookup by id with LIMIT 1, that means no app has that id.
            val _result: InstalledAppEntity?
            if (_cursor.moveToFirst()) {
                val _tmpId: String
                _tmpId = _cursor.getString(_cursorIndexOfId)
                val _tmpName: String
                _tmpName = _cursor.getString(_cursorIndexOfName)
                val _tmpEncryptedFileName: String
                _tmpEncryptedFileName = _cursor.getString(_cursorIndexOfEncryptedFileName)
                val _tmpMainScript: String
                _tmpMainScript = _cursor.getString(_cursorIndexOfMainScript)
                // Nullable columns are guarded with isNull, so a SQL NULL becomes a Kotlin null
                // rather than being read as text.
                val _tmpUiMainScript: String?
                if (_cursor.isNull(_cursorIndexOfUiMainScript)) {
                    _tmpUiMainScript = null
                } else {
                    _tmpUiMainScript = _cursor.getString(_cursorIndexOfUiMainScript)
                }
                val _tmpRights: AppRights
                val _tmp: String
                _tmp = _cursor.getString(_cursorIndexOfRights)
                // The rights column holds the enum constant's name, the same text the insert
                // adapter writes; valueOf throws IllegalArgumentException if the stored text
                // matches no AppRights constant.
                _tmpRights = AppRights.valueOf(_tmp)
                val _tmpIconPath: String?
                if (_cursor.isNull(_cursorIndexOfIconPath)) {
                    _tmpIconPath = null
                } else {
                    _tmpIconPath = _cursor.getString(_cursorIndexOfIconPath)
                }
                val _tmpVersion: String
                _tmpVersion = _cursor.getString(_cursorIndexOfVersion)
                val _tmpCreatedAt: Long
                // Timestamps are stored as INTEGER and come back as Long with no conversion.
                _tmpCreatedAt = _cursor.getLong(_cursorIndexOfCreatedAt)
                val _tmpUpdatedAt: Long
                _tmpUpdatedAt = _cursor.getLong(_cursorIndexOfUpdatedAt)
                val _tmpProtectionLevel: String?
                if (_cursor.isNull(_cursorIndexOfProtectionLevel)) {
                    _tmpProtectionLevel = null
                } else {
                    _tmpProtectionLevel = _cursor.getString(_cursorIndexOfProtectionLevel)
                }
                val _tmpLicenseMode: String?
                if (_cursor.isNull(_cursorIndexOfLicenseMode)) {
                    _tmpLicenseMode = null
                } else {
                    _tmpLicenseMode = _cursor.getString(_cursorIndexOfLicenseMode)
                }
                val _tmpAuthor: String?
                if (_cursor.isNull(_cursorIndexOfAuthor)) {
                    _tmpAuthor = null
                } else {
                    _tmpAuthor = _cursor.getString(_cursorIndexOfAuthor)
                }
                val _tmpSharePolicyKey: String?
                if (_cursor.isNull(_cursorIndexOfSharePolicyKey)) {
                    _tmpSharePolicyKey = null
                } else {
                    _tmpSharePolicyKey = _cursor.getString(_cursorIndexOfSharePolicyKey)
                }
                val _tmpAllowBtShare: Boolean
                val _tmp_1: Int
                _tmp_1 = _cursor.getInt(_cursorIndexOfAllowBtShare)
                // Booleans are stored as integers, so 0 maps to false and any other value to true;
                // both 1 and 2 would read as true.
                _tmpAllowBtShare = _tmp_1 != 0
                val _tmpAllowLanShare: Boolean
                val _tmp_2: Int
                _tmp_2 = _cursor.getInt(_cursorIndexOfAllowLanShare)
                _tmpAllowLanShare = _tmp_2 != 0
                // All sixteen values are passed positionally, so this order must match
                // InstalledAppEntity's constructor parameters.
                _result = InstalledAppEntity(_tmpId,_tmpName,_tmpEncryptedFileName,_tmpMainScript,_tmpUiMainScript,_tmpRights,_tmpIconPath,_tmpVersion,_tmpCreatedAt,_tmpUpdatedAt,_tmpProtectionLevel,_tmpLicenseMode,_tmpAuthor,_tmpSharePolicyKey,_tmpAllowBtShare,_tmpAllowLanShare)
            } else {
                _result = null
            }
            return _result
        } finally {
            // Closing the cursor and then releasing the statement returns the statement to Room's
            // pool even when a read or valueOf throws.
            _cursor.close()
            statement.release()
        }
    }
}
