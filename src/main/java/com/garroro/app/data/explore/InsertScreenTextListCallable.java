package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Kind 1 inserts a popup rule; any other kind inserts a list of screen texts.
 */
public final class InsertScreenTextListCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final Object argument;
    public final int kind;

    public InsertScreenTextListCallable(final ExplorerDaoImpl dao, final Object argument, final int kind) {
        this.dao = dao;
        this.argument = argument;
        this.kind = kind;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        if (kind == 1) {
            return ExplorerWrites.insert(dao.database, dao.__insertAdapterOfExplorerSkillVersionEntity, argument);
        }
        return ExplorerWrites.insert(dao.database, dao.__insertAdapterOfExplorerPopupRuleEntity, argument);
    }
}
