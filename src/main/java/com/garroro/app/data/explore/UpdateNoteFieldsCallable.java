package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Sets status, failure reason and draft sequence id of note id.
 */
public final class UpdateNoteFieldsCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String title;
    public final String content;
    public final String tags;
    public final long time;
    public final String id;

    public UpdateNoteFieldsCallable(final ExplorerDaoImpl dao, final String title, final String content, final String tags, final long time, final String id) {
        this.dao = dao;
        this.title = title;
        this.content = content;
        this.tags = tags;
        this.time = time;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.__preparedStmtOfDeleteSequenceCascade, title, content, tags, time, id);
    }
}
