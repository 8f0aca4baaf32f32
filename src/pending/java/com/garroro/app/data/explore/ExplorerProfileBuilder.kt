package com.garroro.app.data.explore

class ExplorerProfileBuilder(private val repository: ExplorerRepository) {

    suspend fun buildProfile(sessionId: String, kind: String): ExploreProfile {
        // A blank session gets an empty feed without touching the repository.
        if (sessionId.isBlank()) {
            return ExploreFeedBuilder.buildFeed(
                kind = kind,
                cards = emptyList(),
                seqEvidence = emptyList(),
                totalCount = 0,
                offset = 0,
                excludedIds = emptySet(),
                controlCountsBySeq = emptyMap()
            )
        }
        val cards = repository.loadCards(sessionId).map {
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
        val evidence = repository.loadSeqEvidence(sessionId).map {
            ExploreFeedBuilder.SeqEvidence(
                seqId = it.seqId,
                screenCount = it.screenCount,
                controlCount = it.controlCount
            )
        }
        // Cards without arriveSeqId add nothing, and each seq id is counted once. Ids [7, 7, null,
        // 9] mean two countControlsFor calls.
        val seqIds = cards.mapNotNull { it.arriveSeqId }.distinct()
        val counts = seqIds.associateWith { repository.countControlsFor(it) }
        return ExploreFeedBuilder.buildFeed(
            kind = kind,
            cards = cards,
            seqEvidence = evidence,
            totalCount = repository.loadTotalCount(sessionId),
            offset = repository.loadOffset(sessionId),
            excludedIds = repository.loadExcludedIds(sessionId).toSet(),
            controlCountsBySeq = counts
        )
    }
}
