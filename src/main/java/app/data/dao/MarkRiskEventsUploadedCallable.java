/*
 * Sets uploaded = 1 on the risk events whose ids are in the given list. The IN clause is sized to
 * the list and the update runs in a transaction.
 */
package app.data.dao;


import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class MarkRiskEventsUploadedCallable implements Callable {

  public MarkRiskEventsUploadedCallable(final RiskEventDaoImpl dao, final List ids) {
    this.dao = dao;
    this.ids = ids;
  }

  public final RiskEventDaoImpl dao;

  public final List ids;

  @Override
  public Object call() throws Exception {
    final StringBuilder _sb = StringUtil.newStringBuilder();
    _sb.append("UPDATE risk_events SET uploaded = 1 WHERE id IN (");
    final int _inputSize = ids.size();
    // Adds one placeholder per id, so three ids give "IN (?,?,?)" and bind indexes 1 to 3 in list
    // order.
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    final String _sql = _sb.toString();
    // The statement is compiled on every call because the SQL text depends on the list size. The
    // list must hold Long values for the cast in the loop below.
    final SupportSQLiteStatement _stmt = dao.database.compileStatement(_sql);
    int _argIndex = 1;
    for (Long _item : (List<Long>) ids) {
      _stmt.bindLong(_argIndex, _item);
      _argIndex++;
    }
    final RoomDatabase _db = dao.database;
    _db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      _db.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      _db.endTransaction();
    }
  }
}
