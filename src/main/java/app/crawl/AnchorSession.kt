package app.crawl

/** The values a target app's resources hold (rid tail → text), checked against what its screens show. */
data class AnchorSession(
    val packageName: String,
    val anchors: Map<String, String>,
)
