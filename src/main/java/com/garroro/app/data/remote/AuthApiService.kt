/*
 * Retrofit suspend endpoints for sending an SMS code, logging in with it and logging out; each
 * posts its request object as the body.
 */
package com.garroro.app.data.remote

import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Authentication API service
 */
interface AuthApiService {
    @POST("v1/auth/sms/send")
    suspend fun smsSend(@Body request: SmsSendRequest): SmsSendResponse

    @POST("v1/auth/sms/login")
    suspend fun smsLogin(@Body request: SmsLoginRequest): SmsLoginResponse

    @POST("v1/auth/logout")
    suspend fun logout(@Body request: AuthLogoutRequest): AuthLogoutResponse
}
