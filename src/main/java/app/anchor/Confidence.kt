package app.anchor

/** Who stands behind a slot verdict: an anchoring proof, the model band, a human review, or nobody. */
enum class Confidence { ANCHOR, MODEL, HUMAN, ABSTAIN }
