/*
 * Sends a session-open request for a device through LicenseApiService.sessionOpen and returns the
 * response untyped. It takes the same claims and Ref holders as invokeActivate.
 */
package app.license

import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.data.remote.LicenseObsClaims
import com.garroro.app.data.remote.LicenseSessionOpenRequest
import kotlin.jvm.internal.Ref

internal suspend fun invokeSessionOpen(
    service: LicenseApiService,
    deviceId: String,
    sessionNonce: String,
    signature: String,
    challenge: String?,
    keyId: String?,
    claims: LicenseObsClaims.Claims,
    sessionToken: Ref.ObjectRef<String?>,
    expiry: Ref.ObjectRef<Long?>,
    forceRefresh: Ref.BooleanRef,
): Any? {
    // challenge and keyId must not be null here, or the !! throws NullPointerException before any
    // request is sent. Claims and forceRefresh are handled as in invokeActivate.
    val response = service.sessionOpen(
        LicenseSessionOpenRequest(
            deviceId = deviceId,
            nonce = sessionNonce,
            signature = signature,
            challenge = challenge!!,
            keyId = keyId!!,
            appVer = claims.appVer.ifEmpty { null },
            hostSigFp = claims.hostSigFp.ifEmpty { null },
            vaultSigFp = claims.vaultSigFp.ifEmpty { null },
            appPublicKey = sessionToken.element,
            sessionToken = expiry.element,
            forceRefresh = forceRefresh.element.takeIf { it },
        ),
    )
    return response
}
