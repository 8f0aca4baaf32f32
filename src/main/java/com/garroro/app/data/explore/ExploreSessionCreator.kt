/*
 * Builds and stores one explore map entry per call. It checks the payload, then picks the key,
 * then reads any existing entry under that key to work out the next version. Finally it writes the
 * new entity through the DAO and returns that same entity.
 */
package com.garroro.app.data.explore

import java.util.UUID

/**
 * Session creator for explore map entries, stored through [MapEntryDao].
 *
 * ### Guarantees
 * - Every payload is passed through [ExplorerPayloadValidator] before it
 *   reaches the DAO; a rejected payload throws the validator's error.
 * - Version tracking: if an entity with the same id already exists the
 *   version is incremented; new entities start at version 1.
 * - A blank source is stored as `"user"`.
 */
class ExploreSessionCreator(@JvmField val store: MapEntryDao) {

    /**
     * Creates (or updates) a session entry.
     *
     * @param id          Optional stable identifier; a random UUID is used if null or blank.
     * @param title       Session title; stored trimmed.
     * @param payloadJson JSON payload; must pass [ExplorerPayloadValidator.validatePayload].
     * @param source      Origin tag; stored trimmed, `"user"` when blank.
     */
    suspend fun createSession(
        id: String?,
        title: String,
        payloadJson: String,
        source: String
    ): ExplorerMapEntryEntity {
        ExplorerPayloadValidator.validatePayload(payloadJson).getOrThrow()
        // The timestamp is taken only after validation passes, and one value is used for the whole
        // entity.
        val now = System.currentTimeMillis()
        // The id is trimmed first, so "  abc " becomes "abc". A whitespace-only id like "   "
        // trims to "", fails takeIf, and gets a fresh UUID.
        val key = id?.trim().takeIf { !it.isNullOrEmpty() }
            ?: UUID.randomUUID().toString()
        val prev = store.findByKey(key)
        // A stored version 3 becomes 4. A missing entry gives (0) + 1 = 1.
        val version = (prev?.version ?: 0) + 1
        val entity = ExplorerMapEntryEntity(
            id = key,
            title = title.trim(),
            payloadJson = payloadJson,
            source = source.trim().ifBlank { "user" },
            version = version,
            updatedAt = now
        )
        // The returned object is the same one that was upserted, so the caller sees exactly the
        // stored values.
        store.upsert(entity)
        return entity
    }
}
