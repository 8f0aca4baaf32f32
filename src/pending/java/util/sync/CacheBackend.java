/*
 * Factory contract for LockedStorage parts. It creates defaults, slots, holders, entries, and
 * lock-free and async caches. Each is built from a value provider, a default-on-hit function or a
 * storage key with a holder.
 */
package util.sync;

import kotlin.jvm.functions.Function0;

import holders.EntryHolder;

import keys.StorageKey;

import kotlin.jvm.functions.Function1;

public interface CacheBackend {
    LockedStorage.Defaults defaults();

    LockedStorage.Slot createSlot(Function0 valueProvider);

    ClickerTask createEntry(StorageKey cacheObj, EntryHolder holder);

    LockedStorage.Holder createHolder(Function0 valueProvider);

    LockedStorage.LockFreeCache createLockFree(Function1 defaultOnHit);

    LockedStorage.AsyncCache createAsync(Function1 defaultOnHit);
}
