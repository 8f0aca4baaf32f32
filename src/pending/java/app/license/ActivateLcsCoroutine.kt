/*
 * Activates a license for one package and returns the outcome as a Result instead of throwing. It
 * first records a telemetry event, then looks up the stored activation. If that activation is at
 * step 3 with an entitlement grant that verifies, the chain is updated and the call returns early.
 * Otherwise it requests a fresh ticket and hands it to ActivateLcsTicketCoroutine, which runs
 * inside AntiHookGate.
 */
package app.license

import android.util.Log
import app.license2.LicenseException
import app.share.AntiHookGate
import app.share.EntitlementToken
import app.util.LicenseRebindRequest
import java.io.IOException

internal class ActivateLcsCoroutine(
    private val repository: LicenseRepo,
    private val packageName: String,
    private val token: String
) {
    /**
     * Failures are sorted by catch order: a LicenseException passes through unchanged, an
     * EntitlementException becomes ServerRejectedException "badEntitlement", and an IOException or
     * any other Exception becomes NetworkFailureException.
     */
    suspend operator fun invoke(): Result<Unit> {
        repository.riskTelemetry.recordEvent("activate.count", "pkg=$packageName")
        return try {
            val deviceFingerprint = repository.deviceIdentity.fingerprint()
            val dao = repository.licenseDao
            val existing = dao.findLicenseActivation(packageName)
            // A finished activation is kept as long as its entitlement still verifies
            if (existing != null && existing.stepCursor == 3 && existing.entitlementGrantWire != null) {
                try {
                    repository.keyStore.verifyEntitlement(existing.entitlementGrantWire, packageName, token)
                    LicenseRebindRequest.updateChain(
                        dao,
                        packageName,
                        existing.chainId,
                        existing.ticketEnvelope
                    )
                    Log.i("ZhiliuShare/LicenseRepo", "licenseLcsIdempotentOk pkg=$packageName")
                    return Result.success(Unit)
                } catch (rebind: EntitlementToken.EntitlementException) {
                    Log.i(
                        "ZhiliuShare/LicenseRepo",
                        "licenseLcsRebind pkg=$packageName reason=${rebind.reason}"
                    )
                }
            }
            val ts: LicenseTicketResult = repository.keyStore.requestTicket(packageName, token)
            val stage2 = ActivateLcsTicketCoroutine(repository, ts, deviceFingerprint, packageName)
            // Failures thrown by stage2, such as ExpiredException, reach the outer catches like
            // any other failure.
            AntiHookGate.instance.runGuarded { stage2() }
            try {
                // A failed telemetry flush is swallowed, so it cannot turn a finished activation
                // into a failure.
                repository.riskTelemetry.flushPendingEvents(50)
            } catch (ignored: Throwable) {
            }
            Result.success(Unit)
        } catch (failure: LicenseException) {
            Result.failure(failure)
        } catch (failure: EntitlementToken.EntitlementException) {
            Result.failure(
                LicenseException.ServerRejectedException(
                    packageName, "badEntitlement"
                )
            )
        } catch (failure: IOException) {
            Log.w("ZhiliuShare/LicenseRepo", "licenseLcsNetworkFailed pkg=$packageName", failure)
            Result.failure(
                LicenseException.NetworkFailureException(
                    packageName, failure.message ?: failure.javaClass.simpleName
                )
            )
        } catch (failure: Exception) {
            Log.w("ZhiliuShare/LicenseRepo", "licenseLcsFailed pkg=$packageName", failure)
            Result.failure(
                LicenseException.NetworkFailureException(
                    packageName, "${failure.javaClass.simpleName}:${failure.message}"
                )
            )
        }
    }
}
