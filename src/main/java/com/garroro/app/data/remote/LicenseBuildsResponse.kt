/*
 * Gson reply body; absent keys keep the false or empty defaults.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseBuildsResponse(
    @SerializedName("ok") val ok: Boolean = false,
    @SerializedName("buildId") val buildId: String = ""
)
