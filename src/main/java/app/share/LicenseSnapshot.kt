package app.share

/** A share policy as the backend holds it: the first commit's [LicenseRepository.Snapshot]. */
typealias LicenseSnapshot = LicenseRepository.Snapshot
