/*
 * Retrofit contract for fetching the server's current app-update description.
 */
package app.update

import retrofit2.http.GET

interface AppUpdateApi {
    @GET("v1/app/update")
    suspend fun fetchUpdateInfo(): AppUpdateResponse
}
