/*
 * Bundles one turn's state id, screen, candidate actions and crawl context.
 */
package app.crawl

data class DriverTurnInput(
    val stateId: String,
    val screen: CrawlScreen,
    val candidates: List<app.crawl.Action>,
    val context: DriverContext,
)
