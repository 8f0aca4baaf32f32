/*
 * Display snapshot of license status, defaulting to UNKNOWN with nothing set.
 */
package app.license2

data class LicenseUiState(
	val packageName: String = "",
	val state: LicenseState = LicenseState.UNKNOWN,
	val exp: Long = 0L,
	val graceDays: Int = 0,
	val message: String? = null
)
