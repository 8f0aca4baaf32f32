/*
 * One Callable does either of two Room writes, chosen by kind. Kind 0 deletes every
 * explorer_popup_rules row whose id is in a List of strings. Any other kind inserts one
 * ExplorerScreenEntity through textInsertAdapter. Each path runs in its own transaction and
 * returns Unit.
 */
package com.garroro.app.data.explore;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class RuleDeleteCallable implements Callable {
    /**
     * Holds a List of String ids for kind 0 and an ExplorerScreenEntity otherwise.
     */
    public final Object arg;
    public final int kind;
    public final ExplorerDaoImpl dao;

    public RuleDeleteCallable(ExplorerDaoImpl explorerDaoImpl, Object obj, int i) {
        this.kind = i;
        this.dao = explorerDaoImpl;
        this.arg = obj;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                // The IN clause gets one placeholder per id. For ids ["a","b"] the SQL becomes
                // DELETE FROM explorer_popup_rules WHERE id IN (?,?).
                StringBuilder builder = new StringBuilder("DELETE FROM explorer_popup_rules WHERE id IN (");
                List list = (List) this.arg;
                StringUtil.appendPlaceholders(builder, list.size());
                builder.append(")");
                SupportSQLiteStatement compileStatement = this.dao.database.compileStatement(builder.toString());
                Iterator it = list.iterator();
                // Binding starts at index 1, so the i-th list element fills the i-th placeholder.
                for (int i = 1; it.hasNext(); i++) {
                    compileStatement.bindString(i, (String) it.next());
                }
                RoomDatabase roomDatabase = this.dao.database;
                roomDatabase.beginTransaction();
                try {
                    compileStatement.executeUpdateDelete();
                    roomDatabase.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            // Without setTransactionSuccessful, endTransaction rolls back, so a failed insert
            // leaves nothing written.
            default:
                RoomDatabase roomDatabase2 = this.dao.database;
                roomDatabase2.beginTransaction();
                try {
                    this.dao.textInsertAdapter.insert((ExplorerScreenEntity) this.arg);
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                }
        }
    }
}
