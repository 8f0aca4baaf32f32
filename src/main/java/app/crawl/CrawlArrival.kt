package app.crawl

/** Arrival at a state: the state it came from and the action taken. */
data class CrawlArrival(
    val fromStateId: String,
    val action: Action,
)
