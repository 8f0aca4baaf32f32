/*
 * Declares the remote HTTP endpoints as a Retrofit interface of suspend functions, each with a
 * relative path that starts with "v1/". The calls fall into licensing and token requests, explore
 * inbox and reply polling, pairing by code, and share-policy reads and updates. Each call suspends
 * the calling coroutine until the response body has been decoded into the declared type.
 */
package com.garroro.app.data.remote

import app.ai.ExplorePollResponse
import app.ai.ExplorePostRequest
import app.ai.ExplorePostResponse
import app.ai.PairClaimResponse
import app.ai.PairLookupResponse
import app.ai.PairPublishResponse
import app.ai.PairStatsResponse
import app.ai.PairRedeemResponse
import app.ai.SharePolicyPutRequest
import app.ai.SharePolicyRemoteResponse
import app.ai.SharePolicyUninstallRequest
import app.share.SharePolicyRemoteUpdateRequest

import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.PUT
import retrofit2.http.Part
import retrofit2.http.Path
import retrofit2.http.POST
import retrofit2.http.Query

import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * 远端接口（统一前缀 /v1）。
 */
interface LicenseApiService {
    /**
     * These calls return the body type rather than Response, so a non-2xx reply surfaces as an
     * HttpException instead of a returned value.
     */
    @POST("v1/activate")
    suspend fun activate(@Body request: LicenseActivateRequest): LicenseActivateResponse

    @POST("v1/exec/issue")
    suspend fun execIssue(@Body request: LicenseExecIssueRequest): LicenseExecIssueResponse

    @POST("v1/attest")
    suspend fun attest(@Body request: LicenseAttestRequest): LicenseAttestResponse

    @POST("v1/session/open")
    suspend fun sessionOpen(@Body request: LicenseSessionOpenRequest): LicenseSessionOpenResponse

    @POST("v1/exec/consume")
    suspend fun execConsume(@Body request: LicenseExecConsumeRequest): LicenseExecConsumeResponse

    @POST("v1/renew")
    suspend fun renew(@Body request: LicenseRenewRequest): LicenseRenewResponse

    @POST("v1/cap/exchange")
    suspend fun capExchange(@Body request: LicenseCapExchangeRequest): LicenseCapExchangeResponse

    @POST("v1/report")
    suspend fun report(@Body request: LicenseReportRequest): LicenseReportResponse

    @POST("v1/token/grant")
    suspend fun tokenGrant(@Body request: TokenGrantRequest): TokenGrantResponse

    @POST("v1/token/grant/req")
    suspend fun tokenGrantReq(@Body request: TokenGrantReqRequest): TokenGrantReqResponse

    /**
     * The secret is sent as a URL query parameter, for example v1/token/grant/pending?secret=abc.
     */
    @GET("v1/token/grant/pending")
    suspend fun tokenGrantPending(@Query("secret") secret: String): TokenGrantPendingResponse

    @POST("v1/status")
    suspend fun status(@Body request: LicenseStatusRequest): LicenseStatusResponse

    @POST("v1/entitlement/bind")
    suspend fun bindEntitlement(@Body request: LicenseBindEntitlementRequest): LicenseBindEntitlementResponse

    /**
     * When ack is null, Retrofit leaves the parameter out and the request carries only channel;
     * passing a value adds &ack=... to the URL.
     */
    @GET("v1/explore/inbox")
    suspend fun exploreInbox(
        @Query("channel") channel: String,
        @Query("ack") ack: String? = null,
    ): ExplorePollResponse

    @POST("v1/explore/reply")
    suspend fun exploreReply(@Body request: ExplorePostRequest): ExplorePostResponse

    @GET("v1/explore/replies")
    suspend fun exploreReplies(
        @Query("channel") channel: String,
        @Query("ack") ack: String? = null,
    ): ExplorePollResponse

    @POST("v1/explore/outbox")
    suspend fun exploreOutbox(@Body request: ExplorePostRequest): ExplorePostResponse

    /**
     * The meta part is named in its annotation, but packagePart is not, so the MultipartBody.Part
     * passed in must carry its own form-data name and content.
     */
    @Multipart
    @POST("v1/pair/publish")
    suspend fun pairPublish(
        @Part("meta") meta: RequestBody,
        @Part packagePart: MultipartBody.Part,
    ): PairPublishResponse

    /**
     * The code is URL-encoded into the path segment, and the lookup, redeem, stats and claim calls
     * all share that segment.
     */
    @GET("v1/pair/codes/{code}")
    suspend fun pairLookup(@Path("code") code: String): PairLookupResponse

    @POST("v1/pair/codes/{code}/redeem")
    suspend fun pairRedeem(@Path("code") code: String): PairRedeemResponse

    @GET("v1/pair/codes/{code}/stats")
    suspend fun pairStats(@Path("code") code: String): PairStatsResponse

    /**
     * A claim needs both the code in the path and clientId as a query parameter.
     */
    @POST("v1/pair/codes/{code}/claim")
    suspend fun pairClaim(@Path("code") code: String, @Query("clientId") clientId: String): PairClaimResponse

    @GET("v1/share-policy/{key}")
    suspend fun getSharePolicy(@Path("key") key: String): SharePolicyRemoteResponse

    @PUT("v1/share-policy")
    suspend fun putSharePolicy(@Body body: SharePolicyPutRequest): SharePolicyRemoteResponse

    @POST("v1/share-policy/uninstall")
    suspend fun requestSharePolicyUninstall(@Body body: SharePolicyUninstallRequest): SharePolicyRemoteResponse

    /**
     * Unlike the calls above, this one and requestUninstall declare no return type, so only the
     * status matters and any response body is discarded.
     */
    @PUT("v1/share-policy/{deviceId}")
    suspend fun putPolicy(@Path("deviceId") deviceId: String, @Body body: SharePolicyRemoteUpdateRequest)

    @POST("v1/share-policy/{deviceId}/uninstall")
    suspend fun requestUninstall(@Path("deviceId") deviceId: String)
}
