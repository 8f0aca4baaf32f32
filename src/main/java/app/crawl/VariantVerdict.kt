package app.crawl

/** One settled variant verdict. */
internal data class VariantVerdict(
    val structureHash: String,
    val slotKey: String,
    val kind: String,
    val slotClass: String,
    val band: String,
    val claimed: Boolean,
    val reviewPriority: Int,
    val stateId: String,
)
