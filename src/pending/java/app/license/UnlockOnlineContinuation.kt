/*
 * Passes the license key, device id, product code and signature, in that order, to
 * unlockOnlineBody and returns its result.
 */
package app.license

class UnlockOnlineContinuation(
    private val repository: LicenseRepo,
    private val licenseKey: String,
    private val deviceId: String,
    private val productCode: String,
    private val signature: String,
) {
    suspend fun execute() =
        repository.unlockOnlineBody(licenseKey, deviceId, productCode, signature)
}
