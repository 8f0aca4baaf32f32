package app.crawl

import app.anchor.Confidence

/** A volatile slot's designation as seeded into the crawl. */
internal data class VariantSeed(
    val structureHash: String,
    val slotKey: String,
    val designation: Designation,
    val userOverride: Boolean,
    val band: Confidence? = null,
)
