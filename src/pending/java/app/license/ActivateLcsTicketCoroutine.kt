/*
 * Decodes a freshly issued ticket, rejects it if it has already expired, and stores it as a
 * finished activation. The row is saved at step cursor 3 with the entitlement grant, which is the
 * state ActivateLcsCoroutine checks for on its next call. After the insert, it offloads the
 * wrapped session key and refreshes the package's state.
 */
package app.license

import android.os.SystemClock
import android.util.Log
import app.database.entity.LicenseActivationEntity
import app.license2.LicenseException

internal class ActivateLcsTicketCoroutine(
    private val repository: LicenseRepo,
    private val ticketResult: LicenseTicketResult,
    private val fingerprint: String,
    private val packageName: String
) {
    suspend operator fun invoke() {
        val payload2 = LicenseRepositoryImpl.decodeTicket(ticketResult.ticketWire, fingerprint, packageName)
        val now = System.currentTimeMillis()
        // The ticket's exp is given in seconds and is scaled here to milliseconds. For example,
        // exp 1700000000 becomes 1700000000000, and any now at or past that value throws.
        if (now >= payload2.exp * 1000L) throw LicenseException.ExpiredException(
            packageName,
            payload2.exp
        )
        val dao = repository.licenseDao
        val entity = LicenseActivationEntity(
            packageName = packageName,
            ticketEnvelope = ByteArray(60),
            ticketWire = ticketResult.ticketWire,
            serverIssuedAtMs = now,
            lastTrustedElapsedMs = SystemClock.elapsedRealtime(),
            licenseState = "ACTIVE",
            sessionOpenedAtMs = now,
            chainId = ticketResult.chainId,
            lastTranscript = ticketResult.lastTranscript,
            entitlementGrantWire = ticketResult.entitlementGrantWire,
            stepCursor = 3,
            serverShareWrapped = ticketResult.openSessionKeyWrapped,
            serverShareSealed = null
        )
        dao.insertEntity(entity)
        LicenseRepositoryImpl.offloadEnvelope(repository, packageName, ticketResult.openSessionKeyWrapped)
        Log.i(
            "ZhiliuShare/LicenseRepo",
            "licenseLcsOk pkg=$packageName kid=${payload2.kid} exp=${payload2.exp} graceDays=${payload2.graceDays} sharePersisted=false"
        )
        repository.refreshState(packageName)
    }
}
