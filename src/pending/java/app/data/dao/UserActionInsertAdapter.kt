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
     * nullif(?, 0) turns a bound id of 0 into NULL, so SQLite assigns a new row id instead of
     * storing 0.
     */
    public override fun createQuery(): String =
        "INSERT OR REPLACE INTO `user_actions` (`id`,`actionType`,`targetText`,`targetId`,`targetClassName`,`targetContentDescription`,`coordinateX`,`coordinateY`,`endCoordinateX`,`endCoordinateY`,`timestamp`,`packageName`,`activityName`,`sequenceId`,`inputText`,`hierarchyPath`,`actionSubtype`,`locatorMode`,`selectorCandidatesJson`,`selectedSelectorJson`,`autoScrollSpecJson`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

    public override fun bind(statement: SupportSQLiteStatement, entity: UserActionEntity) {
        // Slot 1 receives 0, which the nullif in the insert SQL maps to NULL.
        statement.bindLong(1, 0L)
        val converter = dao.lock
        // The value handed to the converter is always null, so binding stops here.
        throw NullPointerException("value")
    }
}
