/*
 * Gson request body for creating a license build; each property is sent under the key named in its
 * SerializedName annotation.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

/**
 * Only v, pkg, serverShare, buyer and graceDays lack defaults, so every caller must supply them;
 * the rest start as null.
 */
data class LicenseBuildsRequest(
    @SerializedName("v") val v: Int,
    @SerializedName("pkg") val pkg: String,
    @SerializedName("serverShare") val serverShare: String,
    @SerializedName("buyer") val buyer: String,
    @SerializedName("wmSeed") val wmSeed: String? = null,
    @SerializedName("name") val name: String? = null,
    @SerializedName("graceDays") val graceDays: Int,
    @SerializedName("sha256") val sha256: String? = null,
    @SerializedName("scToken") val scToken: String? = null,
    @SerializedName("pkgHeadHash") val pkgHeadHash: String? = null,
    @SerializedName("souls") val souls: List<LicenseSoulFragmentWire>? = null,
    @SerializedName("attestRequired") val attestRequired: Boolean? = null,
    @SerializedName("device") val device: String? = null,
    @SerializedName("pubPEM") val pubPEM: String? = null
)
