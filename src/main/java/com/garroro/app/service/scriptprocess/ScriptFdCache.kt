/*
 * Tracks open ParcelFileDescriptors under integer ids and caps how many may be open per path.
 * acquire counts the path and stores the descriptor, release closes one and lowers the count, and
 * closeAll or closeForPath drop the counters and close descriptors in bulk.
 */
package com.garroro.app.service.scriptprocess

import android.os.ParcelFileDescriptor
import java.io.Closeable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

class ScriptFdCache<T : Closeable>(val perKeyLimit: Int) {

    class CacheEntry<T : Closeable>(
        val path: String,
        val descriptor: ParcelFileDescriptor,
    )

    val entries = ConcurrentHashMap<Int, CacheEntry<T>>()
    val countsByPath = ConcurrentHashMap<String, AtomicInteger>()
    val nextId = AtomicInteger(0)

    /**
     * The counter is raised inside compute; past the limit it is lowered again and null is
     * returned, and the descriptor is neither stored nor closed. With perKeyLimit 2, the third
     * acquire for a path sees 3 and is refused. Ids start at 1.
     */
    fun acquire(path: String, descriptor: ParcelFileDescriptor): Int? {
        var current = 0
        val count = countsByPath.compute(path) { _, existing ->
            (existing ?: AtomicInteger(0)).also { current = it.incrementAndGet() }
        }!!
        if (current > perKeyLimit) {
            count.decrementAndGet()
            return null
        }
        val id = nextId.incrementAndGet()
        entries[id] = CacheEntry(path, descriptor)
        return id
    }

    fun release(id: Int) {
        // An unknown or already released id returns here, so a repeated release does nothing.
        val entry = entries.remove(id) ?: return
        runCatching { entry.descriptor.close() }
        // The decrement and removal run under the map's lock for this path, so an acquire
        // cannot raise a counter while it is being removed.
        countsByPath.computeIfPresent(entry.path) { _, count ->
            if (count.decrementAndGet() <= 0) null else count
        }
    }

    fun closeAll() {
        countsByPath.clear()
        val ids = entries.keys.toList()
        for (id in ids) {
            val entry = entries.remove(id) ?: continue
            runCatching { entry.descriptor.close() }
        }
    }

    fun closeForPath(path: String) {
        countsByPath.remove(path)
        val matching = entries.entries
            .filter { it.value.path == path }
        for (entry in matching) {
            // The two-argument remove closes only an entry still mapped to its id, so a concurrent
            // release of the same id cannot close it twice.
            if (entries.remove(entry.key, entry.value)) {
                runCatching { entry.value.descriptor.close() }
            }
        }
    }
}
