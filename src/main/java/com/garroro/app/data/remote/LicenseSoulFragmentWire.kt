/*
 * Wire form of one fragment entry, carrying its id, kind, name, path and body as required strings.
 */
package com.garroro.app.data.remote

import com.google.gson.annotations.SerializedName

data class LicenseSoulFragmentWire(
    @SerializedName("id") val id: String,
    @SerializedName("kind") val kind: String,
    @SerializedName("name") val name: String,
    @SerializedName("path") val path: String,
    @SerializedName("body") val body: String,
)
