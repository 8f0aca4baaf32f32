package com.garroro.app.data.explore

import android.os.Build
import com.google.gson.JsonObject
import app.di.InjectedApplication
import java.security.MessageDigest

/**
 * Records `REUSE_FAILURE` events, reusing a recent row with the same signature instead of
 * writing a duplicate.
 */
class ExplorerFailureEventRecorder(
    private val context: InjectedApplication,
    private val repository: ExplorerRepository,
) {
    /** The outcome facts a writer supplies. */
    data class Facts(
        val appPackage: String,
        val seqId: String?,
        val stepOrd: Int?,
        val actionType: String?,
        val locatorKind: String?,
        val locatorValue: String?,
        val failureKind: String?,
        val failureMessage: String?,
        val appVersionCode: Long? = null,
    )

    /**
     * The signature is built from (appPackage | REUSE_FAILURE | actionType | failureKind |
     * locatorValue | appVersionCode | deviceFingerprint) and the row id is derived from it.
     * A row with that id created less than a day ago is reused and its `id` returned; otherwise one
     * new row is written with a null verdict. Returns null when the write fails.
     */
    suspend fun recordReuseFailure(facts: Facts, windowSnapshotJson: String?, nowMs: Long): String? {
        // app-version: read the version only when the supplied value is null.
        val version = facts.appVersionCode ?: try {
            @Suppress("DEPRECATION")
            context.packageManager.getPackageInfo(facts.appPackage, 0).longVersionCode
        } catch (_: Throwable) {
            // A missing or unreadable package leaves the version null, and the null still goes
            // into the signature.
            null
        }
        // Hash the build fingerprint and keep the first 12 hex chars.
        val rawFingerprint = Build.FINGERPRINT.orEmpty()
        /**
         * Only a 12-hex-char prefix of the SHA-256 is kept, so the raw build fingerprint never
         * goes on the row.
         */
        val hashedFingerprint = MessageDigest.getInstance("SHA-256").digest(rawFingerprint.toByteArray())
            .joinToString("") { "%02x".format(it) }.take(12)
        val deviceFingerprint =
            "sdk:${Build.VERSION.SDK_INT}|fp:$hashedFingerprint"
        /**
         * seqId, stepOrd, locatorKind and failureMessage are left out, so the same failure seen at
         * different steps maps to one signature.
         */
        val signature = CleanupHelper.buildSignature(
            facts.appPackage,
            "REUSE_FAILURE",
            facts.actionType,
            facts.failureKind,
            facts.locatorValue,
            version,
            deviceFingerprint,
        )
        /**
         * The lookup below relies on a repeated signature giving the same id here.
         */
        val id = UlidLite.forPath("ev", signature)

        try {
            val existing = repository.findFailureEvent(id)
            // 86400000 ms is 24 hours. An older row is not reused, and a new event with the same
            // id is inserted.
            if (existing != null && nowMs - existing.createdAt < 86400000L) {
                return existing.id
            }
        } catch (_: Throwable) { /* fail-open — a lookup failure falls through to a fresh write */ }

        // Carry the locator (kind + value) on the row as anchor JSON; null when either is missing.
        val anchorJson = if (facts.locatorKind != null && facts.locatorValue != null) {
            JsonObject().apply {
                addProperty("kind", facts.locatorKind)
                addProperty("value", facts.locatorValue)
                // These keys match the DisplaySelector fields, and fuzziness is always "exact"
                // here.
                addProperty("fuzziness", "exact")
            }.toString()
        } else null
        val event = ExplorerFailureEventEntity(
            id = id,
            appPackage = facts.appPackage,
            seqId = facts.seqId,
            stepOrd = facts.stepOrd,
            eventType = "REUSE_FAILURE",
            signature = signature,
            anchorJson = anchorJson,
            screenKey = null,
            actionType = facts.actionType,
            failureKind = facts.failureKind,
            failureMessage = facts.failureMessage?.let { it.take(300) },
            windowSnapshotJson = windowSnapshotJson,
            appVersionCode = version,
            deviceFingerprint = deviceFingerprint,
            verdict = null,
            attributionJson = null,
            attributionCalls = 0,
            createdAt = nowMs,
            attributedAt = null,
        )

        return try {
            repository.insertFailureEvent(event)
            id
        } catch (_: Throwable) {
            // A failed write yields no id.
            null
        }
    }
}
