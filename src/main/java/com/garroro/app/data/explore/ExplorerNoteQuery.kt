/*
 * Runs a prepared Room statement against dao's database when called, returning Any that the caller
 * must cast. kind 0 maps every row into an ExplorerStepEntity and returns the list. Any other kind
 * returns the integer in the first column of the first row, or 0 when there are no rows. Each
 * branch closes the cursor and releases the statement in finally, so both happen whether reading
 * succeeds or throws.
 */
package com.garroro.app.data.explore

import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import com.garroro.app.domain.model.ActionType
import java.util.concurrent.Callable

/**
 * Room 查询的执行体：[kind] 为 0 时读取步骤列表，其余情况读取单个计数。
 */
class ExplorerNoteQuery(
    val dao: ExplorerDaoImpl,
    val statement: RoomSQLiteQuery,
    val kind: Int,
) : Callable<Any> {
    override fun call(): Any {
        when (kind) {
            0 -> {
                // No cancellation signal is passed, so the query runs to completion once started.
                val cursor = query(dao.database, statement, false, null)
                try {
                    // Each lookup throws if the result set lacks that column; the finally block
                    // still closes the cursor and releases the statement.
                    val sequenceIdIdx = getColumnIndexOrThrow(cursor, "sequenceId")
                    val ordIdx = getColumnIndexOrThrow(cursor, "ord")
                    val actionTypeIdx = getColumnIndexOrThrow(cursor, "actionType")
                    val locatorHintIdx = getColumnIndexOrThrow(cursor, "locatorHintJson")
                    val inputTextIdx = getColumnIndexOrThrow(cursor, "inputText")
                    val expectedPkgIdx = getColumnIndexOrThrow(cursor, "expectedPkg")
                    val expectedActivityIdx = getColumnIndexOrThrow(cursor, "expectedActivity")
                    val expectEffectIdx = getColumnIndexOrThrow(cursor, "expectEffectJson")
                    val statusIdx = getColumnIndexOrThrow(cursor, "status")
                    val evidenceIdx = getColumnIndexOrThrow(cursor, "evidenceJson")
                    val repairCountIdx = getColumnIndexOrThrow(cursor, "repairCount")
                    val riskFlagIdx = getColumnIndexOrThrow(cursor, "riskFlag")
                    val riskReasonIdx = getColumnIndexOrThrow(cursor, "riskReason")
                    // Presized to the cursor's row count.
                    val result = ArrayList<ExplorerStepEntity>(cursor.count)
                    while (cursor.moveToNext()) {
                        // Arguments are positional and must follow ExplorerStepEntity's
                        // constructor order. Nullable columns are checked with isNull first, while
                        // sequenceId and status are read directly. An actionType text that is not
                        // an ActionType name makes valueOf throw and aborts the whole list.
                        // riskFlag becomes true for any nonzero value, e.g. 1 → true, 0 → false.
                        result += ExplorerStepEntity(
                            cursor.getString(sequenceIdIdx),
                            cursor.getInt(ordIdx),
                            ActionType.valueOf(cursor.getString(actionTypeIdx)),
                            if (cursor.isNull(locatorHintIdx)) null else cursor.getString(locatorHintIdx),
                            if (cursor.isNull(inputTextIdx)) null else cursor.getString(inputTextIdx),
                            if (cursor.isNull(expectedPkgIdx)) null else cursor.getString(expectedPkgIdx),
                            if (cursor.isNull(expectedActivityIdx)) null else cursor.getString(expectedActivityIdx),
                            if (cursor.isNull(expectEffectIdx)) null else cursor.getString(expectEffectIdx),
                            cursor.getString(statusIdx),
                            if (cursor.isNull(evidenceIdx)) null else cursor.getString(evidenceIdx),
                            cursor.getInt(repairCountIdx),
                            cursor.getInt(riskFlagIdx) != 0,
                            if (cursor.isNull(riskReasonIdx)) null else cursor.getString(riskReasonIdx),
                        )
                    }
                    return result
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            // Kind 1 and every other kind read the count the same way: a result of 7 returns 7, an
            // empty result returns 0, boxed as Int.
            1 -> {
                val cursor = query(dao.database, statement, false, null)
                try {
                    return if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
            else -> {
                val cursor = query(dao.database, statement, false, null)
                try {
                    return if (cursor.moveToFirst()) cursor.getInt(0) else 0
                } finally {
                    cursor.close()
                    statement.release()
                }
            }
        }
    }
}
