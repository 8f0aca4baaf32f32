/*
 * Caches the merged table of the owning ReftableDatabase behind a fair lock. Reads must hold that
 * lock, and tryCompact clears the cache so the next access fetches the table again from the
 * TableStore.
 */
package reftable;

import archive.writer.MergedTable;
import archive.Reftable;

import java.io.IOException;
import java.util.concurrent.locks.ReentrantLock;

public final class MergedTableHolder {
    public final ReftableDatabase owner;
    public final ReentrantLock lock;
    public MergedTable mergedTable;

    public MergedTableHolder(ReftableDatabase database) {
        super();
        this.owner = database;
        this.lock = new ReentrantLock(true);
    }

    /**
     * Returns one past the highest update index in the merged table, taking and releasing the lock
     * itself.
     */
    public final long nextUpdateIndex() throws IOException {
        ReentrantLock lock = this.lock;
        lock.lock();
        try {
            return this.getMergedTable().maxUpdateIndex() + 1;
        }
        finally {
            lock.unlock();
        }
    }

    public final Reftable getMergedTable() throws IOException {
        // Throws IllegalStateException when no thread holds the lock; otherwise it loads the table
        // on first use and returns the cached one after that.
        if(!this.lock.isLocked()) {
            throw new IllegalStateException("must hold lock to access merged table");
        }
        if(this.mergedTable == null) {
            this.mergedTable = this.owner.tables.mergedTable;
        }
        return this.mergedTable;
    }
}
