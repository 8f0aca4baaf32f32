/*
 * Applies parameter matches to a sequence, records its start time and increments the started
 * counter, then launches verification. If the launch is rejected, the start record and counter are
 * rolled back. Otherwise, if the sequence was already verified, the linked asset's last-verified
 * time is refreshed.
 */
package com.garroro.app.data.explore

class SequenceResolver(
    private val repository: ExploreParamCollector,
    private val launcher: ExploreVerifyLauncher,
    private val verifier: ExplorerDao,
    private val northStar: NorthStarStore
) {
    @JvmName("start")
    suspend fun resolveSequence(
        sequenceId: String,
        matches: Map<Int, String>,
        appPackage: String,
        noteId: String?,
        assetId: String?
    ): ExploreVerifyLauncher.LaunchResult {
        repository.applyMatches(sequenceId, matches)
        val seq = verifier.getSequenceById(sequenceId)
        val resolvedNoteId = noteId ?: seq?.noteId
        // Status is captured before launching, so it reflects the sequence's state before this
        // run.
        val wasVerified = seq?.status == "VERIFIED"

        val startTime = System.currentTimeMillis()
        if (!sequenceId.isBlank()) {
            // The cache write and stats update share one lock so the rollback below sees them as a
            // pair.
            synchronized(northStar.lock) {
                val cache = northStar.cache
                cache[sequenceId] = startTime
                val stats = northStar.loadStats()
                northStar.saveStats(stats.copy(started = stats.started + 1))
            }
        }

        val result = launcher.launch(resolvedNoteId.orEmpty(), sequenceId, appPackage)
        if (result is ExploreVerifyLauncher.LaunchResult.Rejected) {
            synchronized(northStar.lock) {
                // The counter is decremented only if this id was still cached, and it never drops
                // below zero.
                val removed = northStar.cache.remove(sequenceId)
                if (removed != null) {
                    val stats = northStar.loadStats()
                    northStar.saveStats(stats.copy(started = (stats.started - 1).coerceAtLeast(0)))
                }
            }
        } else if (wasVerified) {
            val aid = assetId
            if (aid != null && !aid.isBlank()) {
                val now = System.currentTimeMillis()
                verifier.updateLastVerified(aid, now)
            }
        }
        return result
    }
}
