/*
 * Describes the JSON shape of an entitlement payload, mapped through Gson by short field names,
 * and the exception raised with a reason when verification fails.
 */
package app.share

import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

object EntitlementToken {
    val gson = Gson()

    /**
     * Every parameter has a default, so Kotlin generates a no-argument constructor and any field
     * absent from the JSON keeps its default.
     */
    data class EntitlementPayload(
        @SerializedName("v") val v: Int = 0,
        @SerializedName("kid") val kid: String = "",
        @SerializedName("chainId") val chainId: String = "",
        @SerializedName("device") val device: String = "",
        @SerializedName("pkg") val pkg: String = "",
        @SerializedName("pkgHeadHash") val pkgHeadHash: String = "",
        @SerializedName("iat") val iat: Long = 0,
        @SerializedName("exp") val exp: Long = 0,
    ) {
        // Only the identity fields can be replaced; v, iat and exp are always carried over
        // unchanged.
        fun copyWith(
            kid: String = this.kid, chainId: String = this.chainId,
            device: String = this.device, pkg: String = this.pkg,
            pkgHeadHash: String = this.pkgHeadHash,
        ): EntitlementPayload = EntitlementPayload(
            v = v, kid = kid, chainId = chainId,
            device = device, pkg = pkg, pkgHeadHash = pkgHeadHash,
            iat = iat, exp = exp,
        )
    }

    class EntitlementException(val reason: String) : Exception("entitlement verify failed: $reason")
}
