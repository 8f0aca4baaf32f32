package app.license

/** Where a licence stands on its clock: in term, in the grace period after expiry, or expired. */
enum class IndexComparator { ACTIVE, GRACE, EXPIRED }

/** The trial clock's name for [IndexComparator]. */
typealias LicenseDecision = IndexComparator
