/*
 * Closed hierarchy of license failures: each subclass builds its message from a fixed key followed
 * by key=value details, so callers can match on the subtype exhaustively with `when`.
 */
package app.license2

sealed class LicenseException(
	message: String
) : Exception(message) {

	class NotActivatedException(packageId: String) :
		LicenseException("licenseNotActivated pkg=$packageId")

	class ExpiredException(packageId: String, exp: Long) :
		LicenseException("licenseExpired pkg=$packageId exp=$exp")

	class TicketInvalidException(reason: String) :
		LicenseException("licenseTicketInvalid reason=$reason")

	class RevokedException(packageId: String) :
		LicenseException("licenseRevoked pkg=$packageId")

	class NetworkFailureException(packageId: String, detail: String) :
		LicenseException("licenseNetworkFailure pkg=$packageId detail=$detail")

	/**
	 * Only this subclass keeps a constructor argument as a property, so handlers can read the
	 * rejection reason without parsing the message.
	 */
	class ServerRejectedException(packageId: String, val reason: String) :
		LicenseException("licenseServerRejected pkg=$packageId reason=$reason")

	class LedgerCorruptException(packageId: String) :
		LicenseException("licenseLedgerCorrupt pkg=$packageId")

	class DetailException(message: String) : LicenseException(message)

	class MessageException(message: String) : LicenseException(message)
}
