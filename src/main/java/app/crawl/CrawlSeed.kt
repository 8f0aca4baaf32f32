package app.crawl

/** Node IDs and labels used to seed a crawl. */
data class CrawlSeed(
    val ids: Set<String> = emptySet(),
    val labels: Set<String> = emptySet()
)
