package com.garroro.app.data.explore;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

/**
 * Suspend-style DAO. Each method returns its result or a suspension marker.
 */
public interface MapEntryDao {
    Object findByKey(String key, ContinuationImpl continuation);

    Object upsert(ExplorerMapEntryEntity entity, UpsertContinuation continuation);

    Object list(int count, ContinuationImpl continuation);

    Object search(int count, ContinuationImpl continuation, String query);
}
