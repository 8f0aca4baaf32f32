package com.garroro.app.data.remote

import e5.b_2

/**
 * Only v, pkg, serverShare, buyer and graceDays have no default and must be passed; every other
 * field defaults to null.
 */
data class LicenseBuildsRequest(
    @b_2("v") val v: Int,
    @b_2("pkg") val pkg: String,
    @b_2("serverShare") val serverShare: String,
    @b_2("buyer") val buyer: String,
    @b_2("wmSeed") val wmSeed: String? = null,
    @b_2("name") val name: String? = null,
    @b_2("graceDays") val graceDays: Int,
    @b_2("sha256") val sha256: String? = null,
    @b_2("scToken") val scToken: String? = null,
    @b_2("pkgHeadHash") val pkgHeadHash: String? = null,
    @b_2("souls") val souls: List<LicenseSoulFragmentWire>? = null,
    @b_2("attestRequired") val attestRequired: Boolean? = null,
    @b_2("device") val device: String? = null,
    @b_2("pubPEM") val pubPEM: String? = null
)
