/*
 * Maps the rows of an already-bound query into a list of entities and picks one of two row shapes
 * by an integer kind. Kind 0 treats the source as AiChatDaoImpl and builds AiChatMessageEntity
 * values. Any other kind treats it as InstalledAppDao_Impl and builds InstalledAppEntity values.
 * Both branches open a cursor on that DAO's database, resolve column indices by name, and walk all
 * rows in cursor order. In a finally block they close the cursor and release the statement. The
 * result is typed Any?, so callers cast it to the list type they expect.
 */
package app.data.dao

import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import android.database.Cursor
import androidx.room.RoomSQLiteQuery
import com.garroro.app.data.local.AppDatabase_Impl
import app.database.entity.AiChatMessageEntity
import app.database.entity.InstalledAppEntity
import com.garroro.app.domain.model.AppRights
import java.util.ArrayList
import java.util.concurrent.Callable

/**
 * The source must match the kind; a mismatch throws ClassCastException at the cast inside call,
 * before any query runs.
 */
public class ListQueryCallable(
    val source: Any,
    val statement: RoomSQLiteQuery,
    val kind: Int
) : Callable<Any?> {
    /**
     * Returns a list in both branches, empty when no row matches, and never null.
     */
    override fun call(): Any? {
        // Kind 0 reads chat messages; any other kind reads installed apps.
        return when (kind) {
            0 -> {
                val dao = source as AiChatDaoImpl
                val _db = dao.database
                // Runs the statement without copying the cursor and without a cancellation signal.
                val _cursor: Cursor = query(_db, statement, false, null)
                try {
                    // Columns are located by name, so their order in the SELECT does not matter,
                    // but each named column must exist or getColumnIndexOrThrow throws before the
                    // first row is read.
                    val _cursorIndexOfId: Int = getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfSessionId: Int = getColumnIndexOrThrow(_cursor, "sessionId")
                    val _cursorIndexOfRole: Int = getColumnIndexOrThrow(_cursor, "role")
                    val _cursorIndexOfText: Int = getColumnIndexOrThrow(_cursor, "text")
                    val _cursorIndexOfContentForLlm: Int = getColumnIndexOrThrow(_cursor, "contentForLlm")
                    val _cursorIndexOfScriptName: Int = getColumnIndexOrThrow(_cursor, "scriptName")
                    val _cursorIndexOfIsError: Int = getColumnIndexOrThrow(_cursor, "isError")
                    val _cursorIndexOfTimestamp: Int = getColumnIndexOrThrow(_cursor, "timestamp")
                    val _cursorIndexOfSource: Int = getColumnIndexOrThrow(_cursor, "source")
                    // The list is presized to the cursor's row count, so for 3 rows it starts with
                    // room for 3 and does not grow.
                    val _result: MutableList<AiChatMessageEntity> = ArrayList<AiChatMessageEntity>(_cursor.count)
                    // The cursor starts before the first row, so moveToNext visits each row once
                    // and the loop body never runs for an empty result.
                    while (_cursor.moveToNext()) {
                        val _item: AiChatMessageEntity
                        val _tmpId: Long
                        _tmpId = _cursor.getLong(_cursorIndexOfId)
                        val _tmpSessionId: String
                        _tmpSessionId = _cursor.getString(_cursorIndexOfSessionId)
                        val _tmpRole: String
                        _tmpRole = _cursor.getString(_cursorIndexOfRole)
                        val _tmpText: String
                        _tmpText = _cursor.getString(_cursorIndexOfText)
                        val _tmpContentForLlm: String?
                        if (_cursor.isNull(_cursorIndexOfContentForLlm)) {
                            _tmpContentForLlm = null
                        } else {
                            _tmpContentForLlm = _cursor.getString(_cursorIndexOfContentForLlm)
                        }
                        val _tmpScriptName: String?
                        if (_cursor.isNull(_cursorIndexOfScriptName)) {
                            _tmpScriptName = null
                        } else {
                            _tmpScriptName = _cursor.getString(_cursorIndexOfScriptName)
                        }
                        // isError is a nullable Boolean: SQL NULL stays null, 0 becomes false and
                        // any other integer becomes true, so 1 gives true.
                        val _tmpIsError: Boolean?
                        val _tmp: Int?
                        if (_cursor.isNull(_cursorIndexOfIsError)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(_cursorIndexOfIsError)
                        }
                        _tmpIsError = _tmp?.let { it != 0 }
                        val _tmpTimestamp: Long
                        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp)
                        val _tmpSource: String
                        _tmpSource = _cursor.getString(_cursorIndexOfSource)
                        // The nine values are passed positionally in AiChatMessageEntity's
                        // constructor order.
                        _item = AiChatMessageEntity(_tmpId,_tmpSessionId,_tmpRole,_tmpText,_tmpContentForLlm,_tmpScriptName,_tmpIsError,_tmpTimestamp,_tmpSource)
                        _result.add(_item)
                    }
                    // The list is the value of the try block and therefore of this when branch.
                    _result
                } finally {
                    // Runs whether mapping succeeds or throws, so the cursor is closed before call
                    // returns and the statement goes back to Room's pool.
                    _cursor.close()
                    statement.release()
                }
            }
            else -> {
                val dao = source as InstalledAppDao_Impl
                // This branch serves both observeSessions and findBySharePolicyKey, which bind
                // different installed_apps queries to the same mapping.
                val _db = dao.database as AppDatabase_Impl
                val _cursor: Cursor = query(_db, statement, false, null)
                try {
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
                    // Presized from the row count, as in the chat branch.
                    val _result: MutableList<InstalledAppEntity> = ArrayList<InstalledAppEntity>(_cursor.count)
                    while (_cursor.moveToNext()) {
                        val _item: InstalledAppEntity
                        val _tmpId: String
                        _tmpId = _cursor.getString(_cursorIndexOfId)
                        val _tmpName: String
                        _tmpName = _cursor.getString(_cursorIndexOfName)
                        val _tmpEncryptedFileName: String
                        _tmpEncryptedFileName = _cursor.getString(_cursorIndexOfEncryptedFileName)
                        val _tmpMainScript: String
                        _tmpMainScript = _cursor.getString(_cursorIndexOfMainScript)
                        val _tmpUiMainScript: String?
                        if (_cursor.isNull(_cursorIndexOfUiMainScript)) {
                            _tmpUiMainScript = null
                        } else {
                            _tmpUiMainScript = _cursor.getString(_cursorIndexOfUiMainScript)
                        }
                        val _tmpRights: AppRights
                        val _tmp: String
                        _tmp = _cursor.getString(_cursorIndexOfRights)
                        // The stored rights text must name an AppRights constant; otherwise
                        // valueOf throws, and the whole call fails rather than skipping that row.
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
                        // These flag columns are read without an isNull check, so 0 maps to false
                        // and any other integer to true.
                        _tmpAllowBtShare = _tmp_1 != 0
                        val _tmpAllowLanShare: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfAllowLanShare)
                        _tmpAllowLanShare = _tmp_2 != 0
                        // The sixteen values are passed positionally in InstalledAppEntity's
                        // constructor order.
                        _item = InstalledAppEntity(_tmpId,_tmpName,_tmpEncryptedFileName,_tmpMainScript,_tmpUiMainScript,_tmpRights,_tmpIconPath,_tmpVersion,_tmpCreatedAt,_tmpUpdatedAt,_tmpProtectionLevel,_tmpLicenseMode,_tmpAuthor,_tmpSharePolicyKey,_tmpAllowBtShare,_tmpAllowLanShare)
                        _result.add(_item)
                    }
                    _result
                } finally {
                    _cursor.close()
                    // Releasing the statement here happens on every path out of the branch,
                    // including a throw from valueOf.
                    statement.release()
                }
            }
        }
    }
}
