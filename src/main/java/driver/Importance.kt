package driver

/** A driver's priority for one candidate action: MUST is tried first, COULD later, SKIP never. */
enum class Importance { MUST, COULD, SKIP }
