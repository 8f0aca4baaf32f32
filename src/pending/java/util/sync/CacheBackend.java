package util.sync;

import app.functions.NullaryFunction;

import holders.EntryHolder;

import keys.StorageKey;

import kotlin.jvm.functions.Function1;

/**
 * Factory for the storage pieces: defaults, slots, holders, entries, and lock-free and async
 * caches.
 */
public interface CacheBackend {
    LockedStorage.Defaults defaults();

    LockedStorage.Slot createSlot(NullaryFunction valueProvider);

    ClickerTask createEntry(StorageKey cacheObj, EntryHolder holder);

    LockedStorage.Holder createHolder(NullaryFunction valueProvider);

    LockedStorage.LockFreeCache createLockFree(Function1 defaultOnHit);

    LockedStorage.AsyncCache createAsync(Function1 defaultOnHit);
}
