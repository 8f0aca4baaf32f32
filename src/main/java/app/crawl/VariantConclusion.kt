package app.crawl

/** A recorded designation for a volatile slot, with the state it was concluded in. */
internal data class VariantConclusion(
    val structureHash: String,
    val slotKey: String,
    val designation: Designation,
    val stateId: String = "",
)
