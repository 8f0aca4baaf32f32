package app.anchor

/** The verdict reached for one text slot ("slot:<structure hash>|<rid>"), published or not. */
data class SlotVerdict(
    val slotKey: String,
    val verdict: Verdict,
    val source: Confidence,
    val publish: Boolean,
    val evidence: List<SlotEvidence>,
    val priority: Int,
    val reason: String,
)
