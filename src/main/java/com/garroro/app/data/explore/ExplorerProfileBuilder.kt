/*
 * Builds an explore feed for a session by loading its function cards and counting screens and
 * controls for each distinct sequence the cards reached. It then adds session-wide screen and
 * control totals, and kind is used only as the feed label.
 */
package com.garroro.app.data.explore

class ExplorerProfileBuilder(private val repository: ExplorerRepository) {

    /**
     * JVM callers see this method as load.
     */
    @JvmName("load")
    suspend fun buildProfile(sessionId: String, kind: String): ExploreFeedBuilder.Feed {
        // A blank session id skips all repository calls and returns a feed with no cards and zero
        // counts.
        if (sessionId.isBlank()) {
            return ExploreFeedBuilder.buildFeed(
                appLabel = kind,
                cards = emptyList(),
                evidence = emptyList(),
                screenCount = 0,
                controlCount = 0,
            )
        }
        val cards = repository.functionCardsForApp(sessionId).map {
            ExploreFeedBuilder.CardInput(
                id = it.id,
                name = it.name,
                description = it.description,
                status = ExploreResultFormatter.formatStatus(it.status),
                capabilityKey = it.capabilityKey,
                capabilityName = it.capabilityName,
                arriveSeqId = it.arriveSeqId
            )
        }
        // Cards without arriveSeqId add nothing, and each seq id is counted once. Ids [7, 7, null,
        // 9] mean two sequences.
        val seqIds = cards.mapNotNull { it.arriveSeqId }.distinct()
        // Each sequence costs one screen query plus one control query per screen.
        val evidence = seqIds.map { seqId ->
            val screens = repository.screensForSequence(seqId)
            ExploreFeedBuilder.SeqEvidence(
                seqId = seqId,
                screenCount = screens.size,
                controlCount = screens.sumOf { repository.controlsForScreen(it.id).size }
            )
        }
        // Totals come from the session's own screen list, queried apart from the per-sequence
        // evidence.
        val screens = repository.screensForApp(sessionId)
        return ExploreFeedBuilder.buildFeed(
            appLabel = kind,
            cards = cards,
            evidence = evidence,
            screenCount = screens.size,
            controlCount = screens.sumOf { repository.controlsForScreen(it.id).size }
        )
    }
}
