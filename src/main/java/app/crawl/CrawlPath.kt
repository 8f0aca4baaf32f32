package app.crawl

/** 探索路径。 */
data class CrawlPath(val stateIds: ArrayList<String>, val actions: ArrayList<Action>, val terminalScreen: CrawlScreen)
