package app.license2

/** Where a package's licence stands. */
enum class LicenseState { UNKNOWN, ACTIVE, GRACE, EXPIRED, REVOKED }
