package com.garroro.app.data.explore

/** The rows a crawl draft was stored as (ExplorerCrawlController.persistDraft). */
object DraftSnapshot {
    /** The draft's DRAFT sequence [sequenceId] and the function card [cardId] pointing at it. */
    data class Entry(val sequenceId: String, val cardId: String)
}
