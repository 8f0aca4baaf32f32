package app.anchor

/** Where a slot's evidence came from. */
enum class EvidenceSource { USER_ANNOTATION, RESOURCE_ANCHOR, FORMAT, OBSERVATION_DIVERGENCE, PRIOR_SCAN }
