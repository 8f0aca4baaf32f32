package app.crawl

/** A capability of the target app the driver names, with the states ([sources]) that show it. */
data class Capability(val key: String, val label: String, val description: String?, val sources: List<String>)
