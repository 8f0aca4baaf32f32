/*
 * Builds a version 2 license activation request from the device identity, a key pair, host key
 * material and build claims. It sends the request through LicenseApiService.activate and returns
 * the response untyped. Values are read from the Ref holders at call time, and nothing is written
 * back to them.
 */
package app.license

import android.util.Base64
import app.share.crypto.SasKeyExchange
import com.garroro.app.data.remote.LicenseActivateRequest
import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.data.remote.LicenseObsClaims
import java.security.KeyPair
import kotlin.jvm.internal.Ref

internal suspend fun invokeActivate(
    service: LicenseApiService,
    deviceId: String,
    nonce: String,
    keyPair: KeyPair,
    challenge: String?,
    keyId: String?,
    hostPublicBytes: ByteArray,
    publicKeyTag: String,
    signatureBytes: ByteArray,
    claims: LicenseObsClaims.Claims,
    sessionToken: Ref.ObjectRef<String?>,
    expiry: Ref.ObjectRef<Long?>,
    forceRefresh: Ref.BooleanRef,
): Any? {
    // Byte fields are sent as Base64 with NO_WRAP, so no line breaks enter the request strings.
    // Empty claim strings become null, and forceRefresh is sent only when true and is null
    // otherwise.
    val response = service.activate(
        LicenseActivateRequest(
            version = 2,
            deviceId = deviceId,
            nonce = nonce,
            publicKey = Base64.encodeToString(SasKeyExchange.encodePublicKey(keyPair.public), Base64.NO_WRAP),
            signature = "",
            challenge = challenge,
            keyId = keyId,
            hostPublicKey = Base64.encodeToString(hostPublicBytes, Base64.NO_WRAP),
            sessionInfo = publicKeyTag,
            hostSignature = Base64.encodeToString(signatureBytes, Base64.NO_WRAP),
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
