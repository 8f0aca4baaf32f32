/*
 * Sends one bind-entitlement request built from the fixed values given to the constructor. It can
 * be invoked like a function, and each call sends a new request.
 */
package app.license

import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.data.remote.LicenseBindEntitlementRequest

internal class BindEntitlementFunction(
    private val apiService: LicenseApiService,
    private val productId: String,
    private val tenantId: String,
    private val deviceFingerprint: String?,
    private val machineName: String,
    private val appVersion: String,
    private val platform: String
) {
    suspend operator fun invoke() = apiService.bindEntitlement(
        LicenseBindEntitlementRequest(
            productId = productId,
            tenantId = tenantId,
            deviceFingerprint = deviceFingerprint!!,
            machineName = machineName,
            appVersion = appVersion,
            platform = platform
        )
    )
}
