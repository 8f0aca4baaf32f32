/*
 * Stores a repository's refs as a stack of table files in the reftable directory, listed by
 * tables.list and read through one merged view. Reads such as exactRef and isNameConflicting take
 * the MergedTableHolder lock and query that view. An update runs through RefUpdateTransaction:
 * tryLock records the current value, then doUpdate or doLink calls tryCompact with a writer
 * callback that fills a new one-entry table. tryCompact publishes the file under the list's lock,
 * reloads the TableStore and drops the cached merged table. A false result from tryCompact becomes
 * LOCK_FAILURE.
 */
package reftable;

import archive.writer.ArchiveWriter;
import archive.Reftable;
import archive.writer.TableIterator;

import core.EntryMeta;
import core.ObjectIdRef;
import core.Ref;
import core.RefDatabase;
import core.RefUpdate;
import core.SymbolicRef;

import files.FileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.StandardCopyOption;
import java.util.HashSet;
import java.util.TreeSet;
import java.util.concurrent.locks.ReentrantLock;

import walk.RefBlockFactory;

public final class ReftableDatabase extends RefDatabase {
    public final TableStore tables;
    /**
     * Holds the owning Repository. It supplies the directory, the config through SwitchSupplier,
     * and each log record's EntryMeta.
     */
    public final Repository config;
    public final MergedTableHolder mergedHolder;

    public ReftableDatabase(Repository repository) throws IOException {
        super();
        File listFile = new File(new File(repository.directory, "reftable"), "tables.list");
        this.config = repository;
        // The SwitchSupplier of kind 0 hands the TableStore the repository's config on demand.
        this.tables = new TableStore(listFile, new File(repository.directory, "reftable"), new ViewRunnable(this, 0), new SwitchSupplier(this, 0));
        this.mergedHolder = new MergedTableHolder(this);
    }

    @Override
    public final void close() {
        this.tables.close();
    }

    @Override
    public final void create() throws IOException {
        FileUtils.mkdirs(new File(this.config.directory, "reftable"), true);
    }

    @Override
    public final Ref exactRef(String name) throws IOException {
        MergedTableHolder mergedHolder = this.mergedHolder;
        ReentrantLock lock = mergedHolder.lock;
        lock.lock();
        try {
            Reftable mergedTable = mergedHolder.getMergedTable();
            Ref result = mergedTable.exactRef(name);
            // A symbolic hit is resolved in the same cached merged table while the lock is still
            // held, so both lookups see one table.
            if (result != null && result.isSymbolic()) {
                result = mergedTable.resolve(0, result);
            }
            return result;
        } finally {
            lock.unlock();
        }
    }

    // True when a parent path of the name, or a ref below "name/", already exists.
    @Override
    public final boolean isNameConflicting(String name) throws IOException {
        TreeSet<String> names = new TreeSet<String>();
        HashSet<String> seen = new HashSet<String>();
        MergedTableHolder mergedHolder = this.mergedHolder;
        ReentrantLock lock = mergedHolder.lock;
        lock.lock();
        try {
            Reftable mergedTable = mergedHolder.getMergedTable();
            // Walks parents from longest to shortest: for refs/heads/topic it checks refs/heads,
            // then refs. A slash at index 0 never marks a parent.
            int slash = name.lastIndexOf('/');
            while (true) {
                if (slash > 0) {
                    String parent = name.substring(0, slash);
                    if (!seen.contains(parent)) {
                        boolean parentExists;
                        TableIterator it = mergedTable.seekRef(parent);
                        Throwable primary = null;
                        // If reading throws, a failure while closing is added to the first error
                        // as suppressed instead of replacing it.
                        try {
                            parentExists = it.next();
                        } catch (Throwable t) {
                            primary = t;
                            throw t;
                        } finally {
                            if (primary != null) {
                                try {
                                    it.close();
                                } catch (Throwable t) {
                                    if (primary != t) {
                                        primary.addSuppressed(t);
                                    }
                                }
                            } else {
                                it.close();
                            }
                        }
                        if (parentExists || names.contains(parent)) {
                            return true;
                        }
                    }
                    slash = name.lastIndexOf('/', slash - 1);
                    continue;
                }
                // After the parents, any existing ref below name/ conflicts; for example,
                // refs/heads/topic/x blocks creating refs/heads/topic.
                String prefix = name + '/';
                TableIterator it = mergedTable.seekRefsWithPrefix(prefix);
                try {
                    while (it.next()) {
                        if (!seen.contains(it.getRef().getName())) {
                            return true;
                        }
                    }
                } finally {
                    it.close();
                }
                String next = names.ceiling(name + '/');
                boolean hasNext = next != null && next.startsWith(prefix);
                if (hasNext) {
                    return true;
                }
                return false;
            }
        } finally {
            lock.unlock();
        }
    }

    @Override
    public final RefUpdate newUpdate(String name) throws IOException {
        Ref ref = exactRef(name);
        if (ref == null) {
            ref = new ObjectIdRef.Unpeeled(1, name, null);
        }
        return new RefUpdateTransaction(ref);
    }

    // Writes a new table through the given writer and appends it to the table list while holding the list's lock file.
    public static boolean tryCompact(ReftableDatabase reftable, TableStore.TableWriter tableWriter) throws IOException {
        TableStore tabledb = reftable.tables;
        File file = tabledb.tablesListFile;
        EcPoint lockHandle = new EcPoint(file);
        boolean committed = false;
        try {
            // Nothing is written when the lock cannot be taken or the store is not up to date; the
            // method then reloads and returns false.
            if (lockHandle.lock() && tabledb.isUpToDate()) {
                // Names the table by the next update index, used as both its minimum and its
                // maximum.
                String filePrefix = tabledb.filename(tabledb.nextUpdateIndex(), tabledb.nextUpdateIndex());
                // The temporary file sits in the list's directory, the same directory as tableDir,
                // so the later rename can be an atomic move.
                File temp = File.createTempFile(filePrefix.concat("_"), ".ref", file.getParentFile());
                ArchiveWriter.Footer f;
                try (FileOutputStream stream = new FileOutputStream(temp)) {
                    ArchiveWriter writer = new ArchiveWriter(tabledb.getWriterConfig(), stream);
                    tableWriter.write(writer);
                    writer.finish();
                    f = writer.footer;
                }
                // The table is published only when the footer's start is not below the store's
                // next update index; otherwise committed stays false.
                if (f.start >= tabledb.nextUpdateIndex()) {
                    String name = filePrefix.concat(f.end <= 0L ? ".log" : ".ref");
                    File target = new File(tabledb.tableDir, name);
                    FileUtils.rename(temp, target, StandardCopyOption.ATOMIC_MOVE);
                    lockHandle.write(String.valueOf(name).concat("\n").getBytes(StandardCharsets.UTF_8));
                    // If commit fails, the renamed table file is deleted and committed stays
                    // false.
                    if (lockHandle.commit()) {
                        tabledb.reload();
                        tabledb.compact();
                        committed = true;
                    } else {
                        FileUtils.delete(target, 0);
                    }
                }
            }
        } catch (Throwable t) {
            lockHandle.unlock();
            throw t;
        }
        lockHandle.unlock();
        // A failed attempt still reloads the store; a successful one has already reloaded and
        // compacted it.
        if (!committed) {
            tabledb.reload();
        }
        // Dropping the cached merged table under its lock makes the next read fetch it again from
        // the TableStore.
        MergedTableHolder holder = reftable.mergedHolder;
        ReentrantLock hl = holder.lock;
        hl.lock();
        try {
            holder.mergedTable = null;
        } finally {
            hl.unlock();
        }
        return committed;
    }

    /**
     * Ref update bound to this database. Fields set during one update carry state into the writer
     * callbacks that tryCompact invokes.
     */
    public final class RefUpdateTransaction extends RefUpdate {
        /**
         * Non-null only during update(walk); ActionDispatcher.write uses it to peel tags.
         */
        public RefBlockFactory merged;
        /**
         * The ref that gets written: the ref or its leaf as chosen in tryLock, or a new
         * SymbolicRef in doLink.
         */
        public Ref pending;

        public RefUpdateTransaction(Ref ref) {
            super(ref);
        }

        @Override
        public final Repository getRepository() {
            return ReftableDatabase.this.config;
        }

        @Override
        public final RefDatabase getRefDatabase() {
            return ReftableDatabase.this;
        }

        @Override
        public final boolean tryLock(boolean deref) throws IOException {
            Ref e = this.ref;
            if (deref) {
                e = e.getLeaf();
            }
            this.pending = e;
            Ref oldRef = ReftableDatabase.this.exactRef(e.getName());
            if (oldRef != null) {
                this.oldValue = oldRef.getObjectId();
            }
            return true;
        }

        @Override
        public final RefUpdate.Result update(RefBlockFactory walk) throws IOException {
            try {
                // Cleared in finally even when the update throws, so a walk from one update is not
                // seen by a later write.
                this.merged = walk;
                return super.update(walk);
            }
            finally {
                this.merged = null;
            }
        }

        @Override
        public final RefUpdate.Result doLink(String target) throws IOException {
            // String.valueOf turns a null message into the text null before ": FORCED" is
            // appended.
            if(this.refLogIncludeResult) {
                this.setRefLogMessage(String.valueOf(this.refLogMessage).concat(": FORCED"));
            }
            Ref source = this.ref;
            // Checked before writing, so the result can tell a new link (NEW) from a replaced ref
            // (FORCED).
            boolean hasOldRef = ReftableDatabase.this.exactRef(source.getName()) != null;
            // The link is stamped with the next update index read now, before tryCompact takes the
            // list lock.
            this.pending = new SymbolicRef(source.getName(), new ObjectIdRef.Unpeeled(1, target, null), ReftableDatabase.this.mergedHolder.nextUpdateIndex());
            if(!ReftableDatabase.tryCompact(ReftableDatabase.this, new EventDispatcher(this, 0))) {
                return RefUpdate.Result.LOCK_FAILURE;
            }
            RefUpdate.Result refUpdateResult = hasOldRef ? RefUpdate.Result.FORCED : RefUpdate.Result.NEW;
            return refUpdateResult;
        }

        @Override
        public final RefUpdate.Result doUpdate(RefUpdate.Result desired) throws IOException {
            // Appends the desired result's name, so a message "commit" becomes "commit: NEW".
            if(this.refLogIncludeResult) {
                this.setRefLogMessage(this.refLogMessage + ": " + desired.toString());
            }
            if(!ReftableDatabase.tryCompact(ReftableDatabase.this, new ActionDispatcher(this, 0))) {
                return RefUpdate.Result.LOCK_FAILURE;
            }
            return desired;
        }

        @Override
        public final void unlock() {
        }

        /**
         * Builds a fresh EntryMeta from the repository for each log record written.
         */
        public final EntryMeta openCursor() {
            return new EntryMeta(ReftableDatabase.this.config);
        }
    }

}
