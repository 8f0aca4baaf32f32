package com.garroro.app.data.remote

import e5.b_2

/**
 * All five fields are required non-null strings, and none has a default.
 */
data class LicenseSoulFragmentWire(
    @b_2("id") val id: String,
    @b_2("kind") val kind: String,
    @b_2("name") val name: String,
    @b_2("path") val path: String,
    @b_2("body") val body: String,
)
