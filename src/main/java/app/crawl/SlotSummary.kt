package app.crawl

/** One text slot's verdict as StateGraph.collectSlots lists it, tied to the first state of its structure. */
data class SlotSummary(
    val structureHash: String,
    val rid: String,
    val category: String,
    val verdict: String,
    val source: String,
    val publish: Boolean,
    val priority: Int,
    val stateId: String,
)
