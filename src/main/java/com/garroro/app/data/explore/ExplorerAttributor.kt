/*
 * Assigns a verdict to a REUSE_FAILURE event through model calls capped per event and per day,
 * stores the verdict with a derived action, and turns a STALE verdict into an UPDATE proposal for
 * the event's sequence. attributeEvent runs the whole path under one mutex: load and check, count
 * today's calls, loop, then persist. createPendingUpdate runs after the store write is attempted.
 * Store reads and writes are wrapped in runCatching, so their failures end or skip steps.
 */
package com.garroro.app.data.explore

import android.util.Log
import app.ai.ServiceFactory
import app.llm.LlmConfig2
import com.google.gson.JsonObject
import com.garroro.app.data.explore.CleanupHelper.VerdictResult
import com.garroro.app.data.explore.ExplorerFailureEventEntity as ExplorerFailureEvent
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient

class ExplorerAttributionService(
    internal val attributionStore: ExplorerDao,
    private val proposalStore: ExplorerProposalStore,
    internal val configManager: LlmConfig2,
    internal val serviceFactory: ServiceFactory,
    okHttpClient: OkHttpClient,
) {
    /**
     * Serializes attributeEvent so concurrent calls cannot read the same day count or unset
     * verdict and overspend the budget.
     */
    private val mutex = Mutex()
    /**
     * Keeps the injected client's settings but empties both interceptor lists.
     */
    internal val httpClient: OkHttpClient = okHttpClient.newBuilder().apply {
        interceptors().clear()
        networkInterceptors().clear()
    }.build()

    suspend fun attribute(eventId: String) {
        this.mutex.withLock {
            // A missing event or failed lookup ends the call quietly.
            val failureEvent = runCatching { this.attributionStore.getFailureEventById(eventId) }.getOrNull() ?: return
            if (failureEvent.verdict != null) return
            if (failureEvent.eventType != "REUSE_FAILURE") return
            var attributionCalls = failureEvent.attributionCalls
            var dayCalls = runCatching {
                // Local midnight today; calls stored since then count toward the daily cap, and a
                // failed count counts as 0.
                val dayStart = Calendar.getInstance().apply {
                    this[Calendar.HOUR_OF_DAY] = 0
                    this[Calendar.MINUTE] = 0
                    this[Calendar.SECOND] = 0
                    this[Calendar.MILLISECOND] = 0
                }.timeInMillis
                this.attributionStore.sumAttributionCallsSince(dayStart)
            }.getOrDefault(0)
            var verdict = VerdictResult("UNKNOWN", "预算耗尽")
            var calls = 0
            // At most 2 calls per event and 10 calls per day
            while (true) {
                // Example: an event with 1 prior call on a day with 9 gets one more call, after
                // which both caps are met. A null call result also stops the loop, and any verdict
                // other than UNKNOWN ends it early.
                if (attributionCalls >= 2 || dayCalls >= 10) break
                val attributionCall = withContext(Dispatchers.IO) {
                    ExplorerAttributionLlmCall(this@ExplorerAttributionService, failureEvent).callLlm()
                } ?: break
                calls++
                attributionCalls++
                dayCalls++
                verdict = CleanupHelper.parse(attributionCall)
                if (verdict.verdict != "UNKNOWN") break
            }
            // When no call was made, nothing is stored and the verdict stays null.
            if (calls == 0) return
            val now = System.currentTimeMillis()
            runCatching {
                // UNKNOWN and any unlisted verdict store a null action.
                val action = when (verdict.verdict) {
                    "DEVICE_EVIDENCE" -> "RECORD_EVIDENCE_ONLY"
                    "TRANSIENT" -> "NONE"
                    "STALE" -> "MARK_STALE_AFTER_APPROVAL"
                    else -> null
                }
                val record = CleanupHelper.buildRecord(verdict, action)
                this.attributionStore.recordAttribution(failureEvent.id, verdict.verdict, record, calls, now)
            }.onFailure {
                Log.w("ExplorerAttribution", "归因结果落库失败：" + it.message)
            }
            if (verdict.verdict == "STALE") {
                createMarkStaleProposal(failureEvent, verdict, now)
            }
        }
    }

    suspend fun createMarkStaleProposal(
        event: ExplorerFailureEvent,
        verdict: VerdictResult,
        timestamp: Long,
    ) {
        // No proposal is made without a sequence id, when the lookup fails or finds nothing, or
        // when the sequence is SUPERSEDED.
        val targetId = event.seqId ?: return
        val sequence = runCatching { this.attributionStore.getSequenceById(targetId) }.getOrNull() ?: return
        if (sequence.status == "SUPERSEDED") return
        val descriptor = JsonObject().apply {
            addProperty("eventId", event.id)
            addProperty("verdict", verdict.verdict)
            verdict.reason?.let { addProperty("reason", it) }
        }.toString()
        val insertResult = runCatching {
            // A blank title or reason falls back to fixed text.
            val title = "「" + (if (sequence.title.isBlank()) "未命名路径" else sequence.title) + "」疑似失效，建议标记待更新"
            val actionJson = JsonObject().apply { addProperty("op", "MARK_STALE") }.toString()
            val reason = verdict.reason?.takeUnless { it.isBlank() } ?: "归因：控件/入口确实不存在（真失效）"
            this.proposalStore.createPending(event.appPackage, "UPDATE", "SEQUENCE", targetId, title, actionJson, reason, descriptor, timestamp)
        }
        insertResult.exceptionOrNull()?.let { android.util.Log.e("ExplorerAttribution", "创建待更新提案失败：" + it.message) }
    }
}
