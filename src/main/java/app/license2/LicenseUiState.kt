package app.license2

/**
 * With no arguments this is UNKNOWN, with zero expiry and grace and no hint.
 */
data class LicenseUiState(
	val packageId: String = "",
	val state: LicenseState = LicenseState.UNKNOWN,
	val expEpochSeconds: Long = 0L,
	val graceDays: Int = 0,
	val graceHint: String? = null
)
