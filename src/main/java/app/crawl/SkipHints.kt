package app.crawl

/** Resource ids and texts whose actions a new state's crawl skips. */
data class SkipHints(val resourceIds: Set<String>, val texts: Set<String>)
