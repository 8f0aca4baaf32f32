package com.garroro.app.data.explore;

import java.util.concurrent.Callable;

/**
 * Writes asset id of appPackage: kind name, value content, anchors note, hit/miss counts, source and status.
 */
public final class InsertAssetRecordCallable implements Callable<Object> {
    public final ExplorerDaoImpl dao;
    public final String appPackage;
    public final String name;
    public final String content;
    public final boolean enabled;
    public final int count;
    public final int priority;
    public final long time;
    public final String source;
    public final int version;
    public final boolean verified;
    public final String status;
    public final String note;
    public final int useCount;
    public final String id;

    public InsertAssetRecordCallable(final ExplorerDaoImpl dao, final String appPackage, final String name, final String content, final boolean enabled, final int count, final int priority, final long time, final String source, final int version, final boolean verified, final String status, final String note, final int useCount, final String id) {
        this.dao = dao;
        this.appPackage = appPackage;
        this.name = name;
        this.content = content;
        this.enabled = enabled;
        this.count = count;
        this.priority = priority;
        this.time = time;
        this.source = source;
        this.version = version;
        this.verified = verified;
        this.status = status;
        this.note = note;
        this.useCount = useCount;
        this.id = id;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        return ExplorerWrites.update(dao.database, dao.assetRecordInsertStatement, id, appPackage, name, content, note, useCount, count, priority, source, status, "[]", "[]", time, time);
    }
}
