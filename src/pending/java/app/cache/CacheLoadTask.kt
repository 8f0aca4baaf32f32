/*
 * A Runnable that looks up key in the owner's cache store and, unless nothing is found or the
 * state is Constraints.NONE, registers the result with a new loader.
 */
package app.cache

import app.keys.PackageKeys
import app.runtime.Constraints
import app.work.db.WorkSpec
import net.constraints.LoaderFactory

class CacheLoadTask(
    val owner: CacheSession,
    val key: String,
) : Runnable {
    override fun run() {
        // The lookup holds only the store lock, which is released before entriesLock is taken.
        val packageKey: WorkSpec? = synchronized(owner.cache.store.lock) {
            owner.cache.store.find(key)?.value
        }
        if (packageKey == null || Constraints.NONE == packageKey.state) return
        // Both maps are written under one lock and keyed by the same PackageKeys.keyOf value.
        synchronized(owner.entriesLock) {
            owner.loaded[PackageKeys.keyOf(packageKey)] = packageKey
            val loader = LoaderFactory.create(owner.context, packageKey, owner.component.config(), owner)
            owner.loaders[PackageKeys.keyOf(packageKey)] = loader
        }
    }
}
