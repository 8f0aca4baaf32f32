package app.crawl

/** A crawl edge: from a state, via an action, to the state it led to. */
internal data class CrawlEdge(
    val fromStateId: String,
    val action: Action,
    val toStateId: String,
)
