package app.crawl

/** How one crawl step ended: a new screen, a known one, or skipped as a risky action. */
enum class StepOutcome { NEW_STATE, KNOWN_STATE, BLOCKED_RISK }
