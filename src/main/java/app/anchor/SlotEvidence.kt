package app.anchor

/** One line of evidence behind a slot verdict. */
data class SlotEvidence(
    val source: EvidenceSource,
    val kind: EvidenceKind,
    val verdict: Verdict,
    val text: String,
)
