package app.crawl

/** The driver's reading of one text slot or control ([type] TEXT or CONTROL, [ref] its node index): CONST, VAR or UNKNOWN. */
data class NodeAnnotation(val type: String, val ref: Int, val designation: String, val role: String?, val confidence: Double?)
