/*
 * Wraps three license-server grant calls: fetching a pending grant for a device tag, claiming a
 * grant with this device's binding key, and submitting a signed grant to a receiver device. The
 * injected API is only resolved from its lazy holder inside each call. Every method logs a failure
 * and turns it into null or false, so callers get that result instead of an exception. Submitting
 * needs the device tag and an attestation signature over the timestamp and grant fields, and
 * claiming needs a binding key.
 */
package app.share

import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.data.remote.TokenGrantReqRequest
import com.garroro.app.data.remote.TokenGrantRequest
import retrofit2.HttpException

class ZhiliuTokenRedeemer(
    private val licenseApi: dagger.Lazy<LicenseApiService>,
    private val deviceIdentity: app.llm.DeviceIdentityProvider,
    private val attestationClient: app.share.AttestationClient,
) {
    /**
     * Returns a claim only when the server reports pending as exactly true and both receiver
     * fields are non-blank; for example, pending=true with a blank PEM yields null.
     */
    suspend fun fetchPendingGrant(deviceTag: String): GrantClaim? = try {
        val resp = licenseApi.get().tokenGrantPending(deviceTag)
        val receiverDevice = resp.receiverDevice
        val receiverPubPEM = resp.receiverPubPEM
        if (resp.pending == true && !receiverDevice.isNullOrBlank() &&
            !receiverPubPEM.isNullOrBlank()
        ) GrantClaim(receiverDevice, receiverPubPEM) else null
    } catch (e: Exception) {
        android.util.Log.w("ZhiliuTokenRedeemer", "grantFetchFailed ${e.javaClass.simpleName}"); null
    }

    suspend fun claimGrant(grant: String): Boolean {
        return try {
            val tag = deviceIdentity.getDeviceTag()
            // A missing binding key returns false from claimGrant before any request is made;
            // otherwise the result is true only when the server's ok is exactly true, and null
            // counts as false.
            val bindingKey = attestationClient.bindingKey()
                ?: run { android.util.Log.w("ZhiliuTokenRedeemer", "grantClaimSkip: no binding key"); return false }
            val r = licenseApi.get().tokenGrantReq(TokenGrantReqRequest(tag, bindingKey, grant))
            val ok = r.ok == true
            android.util.Log.i("ZhiliuTokenRedeemer", "grantClaim ok=$ok")
            ok
        } catch (e: Exception) {
            android.util.Log.w("ZhiliuTokenRedeemer", "grantClaimFailed ${e.javaClass.simpleName}"); false
        }
    }

    suspend fun submitGrant(
        grant: String, receiverDevice: String, keyWrapped: String,
    ): Boolean {
        return try {
            val senderDevice = deviceIdentity.getDeviceTag()
            // Unix time in whole seconds, so 12,999 ms gives 12; the same ts is both signed and
            // sent in the request.
            val ts = System.currentTimeMillis() / 1000L
            // A null signature ends the call with false before any network request.
            val sig = attestationClient.sign(ts, grant, senderDevice, receiverDevice, keyWrapped)
                ?: run { android.util.Log.w("ZhiliuTokenRedeemer", "grantSubmitSkip: sign failed pkg=$grant"); return false }
            val resp = licenseApi.get().tokenGrant(
                TokenGrantRequest(grant, senderDevice, receiverDevice, keyWrapped, ts, sig))
            val ok = resp.ok == true
            android.util.Log.i("ZhiliuTokenRedeemer", "grantSubmit ok=$ok pkg=$grant")
            ok
        } catch (e: Exception) {
            // HTTP errors are logged by status code, and any other failure by exception class
            // name.
            val code = if (e is HttpException) e.code().toString() else e.javaClass.simpleName
            android.util.Log.w("ZhiliuTokenRedeemer", "grantSubmitFailed pkg=$grant code=$code")
            false
        }
    }

    data class GrantClaim(val receiverDevice: String, val receiverPubPEM: String)
}
