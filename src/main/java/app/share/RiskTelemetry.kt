/*
 * Records suspicious-event rows in a local table and periodically sends them in batches to a
 * remote license API. Each send is signed and timestamped. record, the heartbeat loop and the
 * flush loop all write rows and funnel into flushPendingEvents. That method reads up to 50 pending
 * rows, sends them through reportEvents, and updates one shared ReportBackoff. record checks that
 * backoff before flushing, while insertEvent and the timed loops flush regardless of it.
 * runHeartbeat and runFlushLoop never return on their own, so the caller must launch them in a
 * coroutine it can cancel.
 */
package app.share

import android.util.Log
import app.data.dao.ScriptDao
import app.database.entity.RiskEventEntity
import app.di.InjectedApplication
import app.llm.DeviceIdentityProvider
import app.util.toHex
import com.garroro.app.data.remote.LicenseApiService
import com.garroro.app.data.remote.LicenseReportRequest
import com.garroro.app.data.remote.LicenseRiskEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.security.SecureRandom
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import kotlin.random.Random

/**
 * 风险事件上报后的退避状态：失败累加 [attempts]，把下次可重试时间
 * 推到 [nextRetryAtMillis]；[lastAttemptAtMillis] 记录最近一次上报尝试的时间。
 * 时间统一取自 [clock]。
 */
internal class ReportBackoff(val clock: () -> Long = { System.currentTimeMillis() }) {
    // Reset to zero only after a successful or empty flush; flushPendingEvents uses it to pick the
    // backoff exponent.
    @Volatile var attempts = 0
    // Zero means no backoff is pending; record compares the current clock against it before
    // flushing.
    @Volatile var nextRetryAtMillis: Long = 0L
    // Stays zero until the first flush, and record treats zero as never flushed, which skips the
    // 15-second spacing check.
    @Volatile var lastAttemptAtMillis: Long = 0L
}

/**
 * 可疑事件遥测服务。
 *
 * 事件流向：
 * 1. 调用方 [record] 写入本地事件表。
 * 2. 周期性协程 / 主动触发读取未上传事件批量调 [LicenseApiService.report]。
 * 3. 上报成功后删除本地已报事件；上报失败按指数退避等待下轮。
 *
 * 上报请求带 device_tag + timestamp 毫秒 + nonce + HMAC 签名。
 */
class RiskTelemetry(
    private val appContext: InjectedApplication,
    private val eventStore: ScriptDao,
    private val deviceIdentity: DeviceIdentityProvider,
    private val licenseApi: dagger.Lazy<LicenseApiService>,
) {
    @Volatile var started: Boolean = false
    /**
     * The SupervisorJob keeps a failed record coroutine from cancelling the scope or any sibling
     * coroutines.
     */
    internal val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    /**
     * One instance is shared by record, insertEvent and both loops, so a failure on any path
     * delays the flushes that record triggers.
     */
    private val backoff = ReportBackoff()
    private val random = SecureRandom()

    /**
     * 记录一条可疑事件。同步入口，不阻塞调用方。
     * 写入本地后，若不在退避期且距上次上报已超过 [MIN_FLUSH_INTERVAL_MS]，触发一次 flush。
     */
    fun record(type: String, extra: String) {
        // Work runs on the IO dispatcher, so the caller returns at once; a failed insert is only
        // logged and the flush check still runs.
        scope.launch {
            runCatching {
                eventStore.insertScript(
                    RiskEventEntity(
                        ts = System.currentTimeMillis(),
                        type = type,
                        extra = extra,
                    ),
                )
            }.onFailure { e ->
                Log.w(TAG, "riskEventInsertFailed type=$type", e)
            }
            val now = backoff.clock()
            // && binds tighter than ||. For example, if the last attempt was 10 s ago and no retry
            // time is set, 10 000 < 15 000 and the flush is skipped.
            if (now < backoff.nextRetryAtMillis ||
                backoff.lastAttemptAtMillis > 0 &&
                now - backoff.lastAttemptAtMillis < MIN_FLUSH_INTERVAL_MS) {
                // 退避中或距上次上报过近，等下轮定时 flush
                return@launch
            }
            // The Boolean result is discarded; the outcome is already recorded in backoff.
            runCatching { flushPendingEvents(RETENTION_MAX) }
        }
    }

    /** The licence executor's name for [record]. */
    fun report(type: String, extra: String) = record(type, extra)

    /** The licence executor's name for [record] where the caller does not wait on it (record never blocks). */
    fun reportAsync(type: String, extra: String) = record(type, extra)

    /**
     * 主动刷一次：批量上报本地未上传事件。上报成功删除，失败保留供下轮重试。
     * 返回 true 表示上报成功或本地已无可报事件；DAO 读取异常或上报失败返回 false。
     */
    suspend fun flushPendingEvents(limit: Int): Boolean {
        // 读本地未上报条目；读取异常返回 false。
        val pending = runCatching { eventStore.findScriptsByCount(limit) }
            .getOrNull() ?: return false
        // An empty table still stamps lastAttemptAtMillis, so a record within the next 15 s will
        // not flush.
        if (pending.isEmpty()) {
            // 空表也是成功清空，把 backoff 状态一并重置，下轮 record 不被旧退避拖住。
            backoff.attempts = 0
            backoff.nextRetryAtMillis = 0L
            backoff.lastAttemptAtMillis = backoff.clock()
            return true
        }

        // Success means only that the API call did not throw; the return value of report is not
        // inspected.
        val reportResult = runCatching {
            reportEvents(pending.map { LicenseRiskEvent(it.ts, it.type, it.extra) })
        }

        // 上报成功后再删本地；删除失败忽略。
        reportResult.onSuccess {
            // Failures in either DAO call are swallowed and do not change the success result or
            // the backoff reset.
            runCatching {
                eventStore.findScriptsByIds(pending.map { it.id })
            }
            runCatching {
                eventStore.findScriptById(pending.last().id)
            }
            Log.i(TAG, "riskReportOk count=${pending.size}")
        }.onFailure { e ->
            Log.w(TAG, "riskReportFailed count=${pending.size}", e)
        }

        // 更新退避状态：成功清零，失败按指数退避推迟下次重试。
        val ok = reportResult.isSuccess
        if (ok) {
            backoff.attempts = 0
            backoff.nextRetryAtMillis = 0L
            backoff.lastAttemptAtMillis = backoff.clock()
        } else {
            backoff.attempts += 1
            // Worked example: the 1st failure gives exp 0 and 30 s; the 3rd gives exp 2 and 120 s.
            // The 10th gives 30 000 shl 9, about 4.3 h, and from the 11th on 30 000 shl 10 exceeds
            // the cap, so the delay is 6 h.
            val exp = (backoff.attempts - 1).coerceAtMost(MAX_BACKOFF_BITS)
            val backoffMs = (BACKOFF_BASE_MS shl exp)
                .coerceAtMost(BACKOFF_CAP_MS)
            val now = backoff.clock()
            backoff.nextRetryAtMillis = backoffMs + now
            backoff.lastAttemptAtMillis = now
        }
        return ok
    }

    /**
     * Sends the batch in one signed request, and any exception propagates to the runCatching in
     * flushPendingEvents.
     */
    private suspend fun reportEvents(events: List<LicenseRiskEvent>) {
        val deviceTag = deviceIdentity.deviceTag
        // This is the send time used in the signature, separate from each event's own ts.
        val ts = System.currentTimeMillis()
        val nonce = ByteArray(16).also { random.nextBytes(it) }
            .toHex()
        val signature = signReport(deviceTag, ts, nonce)
        val req = LicenseReportRequest(
            device = deviceTag,
            events = events,
            ts = ts,
            nonce = nonce,
            sig = signature,
        )
        licenseApi.get().report(req)
    }

    /**
     * Report 的请求签名：HMAC-SHA256(secret, "zhiliu-report-v1\n" | device_tag | "\n" | timestamp | "\n" | nonce)。
     * 密钥为空时不签名。
     */
    private fun signReport(deviceTag: String, ts: Long, nonce: String): String? {
        val secret = LICENSE_API_HMAC_KEY
        if (secret.isEmpty()) return null
        val mac = Mac.getInstance(HMAC_ALG)
        mac.init(SecretKeySpec(secret.toByteArray(Charsets.UTF_8), HMAC_ALG))
        // The signed text is the domain, device tag, send timestamp and nonce, joined by newlines;
        // the event list is not part of it.
        val payload = buildString {
            append(HMAC_DOMAIN)
            append('\n')
            append(deviceTag)
            append('\n')
            append(ts)
            append('\n')
            append(nonce)
        }.toByteArray(Charsets.UTF_8)
        return mac.doFinal(payload).toHex()
    }

    /**
     * 周期性心跳：约每小时（带随机抖动）写入一条 `hb.ping` 类型、空 extra 的事件并尝试上报。
     */
    suspend fun runHeartbeat() {
        while (true) {
            // The upper bound is exclusive, hence the +1. The delay falls between 48 and 72
            // minutes, so the one-minute floor never applies with the current constants.
            delay(
                (HEARTBEAT_INTERVAL_MS +
                        Random.nextLong(-JITTER_WIDTH_MS, JITTER_WIDTH_MS + 1))
                    .coerceAtLeast(60_000L) // 至少间隔 1 分钟
            )
            // insertEvent flushes without checking the backoff, so each heartbeat also attempts a
            // send.
            runCatching { insertEvent(TYPE_HEARTBEAT, "") }
        }
    }

    /** 定时 flush 兜底循环，约每 6 小时一次（带随机抖动）。 */
    suspend fun runFlushLoop() {
        while (true) {
            // The delay falls between 4.8 and 7.2 hours.
            delay(
                (FLUSH_INTERVAL_MS +
                        Random.nextLong(-FLUSH_JITTER_WIDTH_MS, FLUSH_JITTER_WIDTH_MS + 1))
                    .coerceAtLeast(60_000L)
            )
            runCatching { flushPendingEvents(RETENTION_MAX) }
        }
    }

    /**
     * Unlike record, this suspends the caller and always flushes, ignoring the backoff and the 15
     * s spacing.
     */
    suspend fun insertEvent(type: String, extra: String) {
        runCatching {
            eventStore.insertScript(
                RiskEventEntity(
                    ts = System.currentTimeMillis(),
                    type = type,
                    extra = extra,
                )
            )
        }.onFailure { e -> Log.w(TAG, "riskEventInsertFailed type=$type", e) }
        runCatching { flushPendingEvents(RETENTION_MAX) }
    }

    companion object {
        private const val TAG = "ZhiliuShare/RiskTelemetry"
        private const val HMAC_ALG = "HmacSHA256"
        private const val HMAC_DOMAIN = "zhiliu-report-v1"
        private const val LICENSE_API_HMAC_KEY = "YOUR_LICENSE_API_HMAC_KEY"
        private const val HEARTBEAT_INTERVAL_MS = 60L * 60_000L
        private const val JITTER_WIDTH_MS = HEARTBEAT_INTERVAL_MS / 5L
        private const val FLUSH_INTERVAL_MS = 6L * HEARTBEAT_INTERVAL_MS
        private const val FLUSH_JITTER_WIDTH_MS = FLUSH_INTERVAL_MS / 5L
        private const val RETENTION_MAX = 50
        /** record 触发 flush 的最小间隔：15 秒。 */
        private const val MIN_FLUSH_INTERVAL_MS = 15_000L

        /** HTTP 退避基数：30 秒起步，第 N 次失败退避 `BACKOFF_BASE_MS * 2^(N-1)` ms，上限 [BACKOFF_CAP_MS]。 */
        private const val BACKOFF_BASE_MS: Long = 30_000L
        /** 单次请求后退避封顶：6 小时。 */
        private const val BACKOFF_CAP_MS: Long = 6L * 60L * 60_000L
        /**
         * Capping the shift at 10 keeps 30 000 shl exp far below Long overflow.
         */
        private const val MAX_BACKOFF_BITS: Int = 10

        internal const val TYPE_HEARTBEAT = "hb.ping"

        /**
         * Set in init, so it always points to the most recently constructed instance.
         */
        @Volatile
        var instance: RiskTelemetry? = null
            private set
    }

    init {
        instance = this
    }
}
