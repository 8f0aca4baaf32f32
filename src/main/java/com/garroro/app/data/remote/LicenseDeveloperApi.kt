/*
 * Registers a build with the license server through a single Retrofit suspend POST call.
 */
package com.garroro.app.data.remote

import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

interface LicenseDeveloperApi {
    /**
     * The path is relative, so it resolves against the Retrofit base URL.
     */
    @POST("v1/builds")
    suspend fun registerBuild(
        @Header("Authorization") authorization: String,
        @Body request: LicenseBuildsRequest
    ): LicenseBuildsResponse
}
