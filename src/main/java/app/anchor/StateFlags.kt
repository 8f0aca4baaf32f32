package app.anchor

/** The slot flags a crawl run carries (CrawlContext.flags). */
class StateFlags
