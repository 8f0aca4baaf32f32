package app.anchor

/** Whether evidence proves a verdict or only points to it. */
enum class EvidenceKind { PROOF, STATISTICAL }
