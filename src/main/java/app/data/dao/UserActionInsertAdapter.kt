/*
 * Binds one UserActionEntity to the twenty-one placeholders of an insert-or-replace statement for
 * user_actions. Room's EntityInsertionAdapter prepares the statement from createQuery and calls
 * bind for each entity. Nullable text goes through one helper that binds NULL for a missing value.
 * Coordinates are bound as real numbers and the remaining numbers as integers.
 */
package app.data.dao

import androidx.room.EntityInsertionAdapter
import com.garroro.app.data.local.AppDatabase_Impl
import app.database.entity.UserActionEntity
import androidx.sqlite.db.SupportSQLiteStatement

public class UserActionInsertAdapter(
    val dao: DaoFactory,
    database: AppDatabase_Impl
) : EntityInsertionAdapter<UserActionEntity>(database) {
    /**
     * The column order here fixes the placeholder positions used in bind, so the two must be
     * changed together; INSERT OR REPLACE overwrites a row that conflicts on a unique or
     * primary-key constraint.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_actions` (`id`,`actionType`,`targetText`,`targetId`,`targetClassName`,`targetContentDescription`,`coordinateX`,`coordinateY`,`endCoordinateX`,`endCoordinateY`,`timestamp`,`packageName`,`activityName`,`sequenceId`,`inputText`,`hierarchyPath`,`actionSubtype`,`locatorMode`,`selectorCandidatesJson`,`selectedSelectorJson`,`autoScrollSpecJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: UserActionEntity) {
        // Slot 1 receives the id; an id of 0 becomes NULL through the nullif in the insert SQL.
        statement.bindLong(1, entity.id)
        statement.bindString(2, entity.actionType)
        bindText(statement, 3, entity.targetText)
        bindText(statement, 4, entity.targetId)
        bindText(statement, 5, entity.targetClassName)
        bindText(statement, 6, entity.targetContentDescription)
        statement.bindDouble(7, entity.coordinateX.toDouble())
        statement.bindDouble(8, entity.coordinateY.toDouble())
        statement.bindDouble(9, entity.endCoordinateX.toDouble())
        statement.bindDouble(10, entity.endCoordinateY.toDouble())
        statement.bindLong(11, entity.timestamp)
        bindText(statement, 12, entity.packageName)
        bindText(statement, 13, entity.activityName)
        statement.bindLong(14, entity.sequenceId)
        bindText(statement, 15, entity.inputText)
        bindText(statement, 16, entity.hierarchyPath)
        bindText(statement, 17, entity.actionSubtype)
        // locatorMode is bound with bindString, so it must not be null, unlike the fields that go
        // through bindText.
        statement.bindString(18, entity.locatorMode)
        bindText(statement, 19, entity.selectorCandidatesJson)
        bindText(statement, 20, entity.selectedSelectorJson)
        bindText(statement, 21, entity.autoScrollSpecJson)
    }

    /**
     * Binds NULL when the value is missing, since bindString does not accept null.
     */
    private fun bindText(statement: SupportSQLiteStatement, index: Int, value: String?) {
        if (value == null) statement.bindNull(index) else statement.bindString(index, value)
    }
}
