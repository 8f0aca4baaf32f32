package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Kind 1 returns the first popup rule row or null; any other kind a row count.
 */
public final class PopupRuleCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final Object argument;
    public final int kind;

    public PopupRuleCallable(final ExplorerDaoImpl dao, final Object argument, final int kind) {
        this.dao = dao;
        this.argument = argument;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        if (kind == 1) {
            return ExplorerCursorRows.first(dao.database, (androidx.room.RoomSQLiteQuery) argument, ExplorerCursorRows.POPUP_RULE);
        }
        return ExplorerCursorRows.count(dao.database, (androidx.room.RoomSQLiteQuery) argument);
    }
}
