package app.crawl

import app.anchor.Verdict

/** A volatile slot's designation as seeded into the crawl. */
internal data class VariantSeed(
    val structureHash: String,
    val slotKey: String,
    val designation: Designation,
    val userOverride: Boolean,
    val band: Verdict? = null,
)
