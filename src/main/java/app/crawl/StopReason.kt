package app.crawl

/** Why a crawl ended. */
enum class StopReason { MAX_STEPS, TIMEOUT, EXHAUSTED, CANCELLED, DRIVER_STOP, CAPTURE_FAILED, LEFT_APP }
